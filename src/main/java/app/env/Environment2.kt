/*
 * Three environment constants; their declaration order gives them ordinals 0, 1 and 2.
 */
package app.env

enum class Environment2 { STAGING, UAT, PRODUCTION }
