package config

/** The app configuration, which app.config.AppConfig holds. */
typealias AppConfig = app.config.AppConfig
