package data

/**
 * The same data controller under the name some screens import (see api.DataController).
 */
interface DataController : api.DataController
