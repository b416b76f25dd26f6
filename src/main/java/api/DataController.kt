package api

import app.api.ApiService

/**
 * The app's data controller as the screens inject it: the ApiService requests, served by
 * SupplierServiceImpl.
 */
interface DataController : ApiService
