package app.api

/**
 * The same data controller under the name some screens import (see api.DataController);
 * SupplierServiceImpl implements it, so one instance answers to every name.
 */
interface GarrefenApi : DataController
