package com.garrefen.supplier.document.update

import com.garrefen.library.model.ekyc.DocumentImageRow

/**
 * Base of the document update pages (criminal record, family register, vehicle photos): the rows
 * a page declares in [documents] are the upload screen's required images, and its data controller
 * is written by DocumentPageMembersInjector.
 */
abstract class DocumentUpdateFragment : Hilt_UpdateBaseFragment() {

    lateinit var dataController: api.DataController

    open val documents: ArrayList<DocumentImageRow> = arrayListOf()

    override fun getRequiredImages(): ArrayList<DocumentImageRow> = documents
}
