package com.garrefen.supplier.task

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import api.DataController
import app.repository.Status
import com.garrefen.library.model.supplier.DemandArea
import com.garrefen.library.model.supplier.HeatmapModel
import com.garrefen.supplier.App
import com.garrefen.supplier.R
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import com.google.maps.android.PolyUtil
import javax.inject.Inject

/**
 * The map tab of TasksContainerFragment: a map around the driver's last location. Once the heatmap
 * is enabled, the demand areas of the driver's city and vehicle type are drawn on it, stronger
 * demand in a deeper colour.
 */
class TaskMapFragment : HiltTaskBaseFragment(), OnMapReadyCallback {

    @Inject
    lateinit var dataController: DataController

    private var map: GoogleMap? = null

    private var heatmapEnabled = false

    private val areas = mutableListOf<Polygon>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.fragment_task_map, container, false)
        val mapFragment = childFragmentManager.findFragmentById(R.id.taskMapContainer) as? SupportMapFragment
            ?: SupportMapFragment.newInstance().also {
                childFragmentManager.beginTransaction().replace(R.id.taskMapContainer, it).commit()
            }
        mapFragment.getMapAsync(this)
        return view
    }

    override fun onMapReady(googleMap: GoogleMap) {
        map = googleMap
        App.instance.getCurrentLocation()?.let {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude, it.longitude), 13f))
        }
        if (heatmapEnabled) loadHeatmap()
    }

    /** Turns the demand areas on and draws them as soon as the map is ready. */
    fun enableHeatmap() {
        heatmapEnabled = true
        if (map != null) loadHeatmap()
    }

    /** Drops the drawn areas and, with the heatmap on, loads them again. */
    fun resetState() {
        clearAreas()
        if (heatmapEnabled && map != null) loadHeatmap()
    }

    /** Called before the tab is replaced: the map and its areas are let go. */
    fun releaseResources() {
        clearAreas()
        map?.clear()
        map = null
    }

    private fun clearAreas() {
        areas.forEach { it.remove() }
        areas.clear()
    }

    private fun loadHeatmap() {
        val supplier = App.instance.supplier ?: return
        if (view == null) return
        dataController.getHeatmap(supplier.cityId.orEmpty(), supplier.vehicleType.orEmpty())
            .observe(viewLifecycleOwner) { resource ->
                if (resource?.status == Status.SUCCESS) drawAreas(resource.data)
            }
    }

    private fun drawAreas(heatmap: HeatmapModel?) {
        val googleMap = map ?: return
        clearAreas()
        heatmap?.demand_area?.forEach { area ->
            val points = outline(area)
            if (points.size < 3) return@forEach
            // Scores run 0..100: the alpha grows with demand, so busy areas stand out.
            val score = (area.demand_score_all ?: 0).coerceIn(0, 100)
            val fill = Color.argb(40 + score * 2, 255, 130, 0)
            areas.add(googleMap.addPolygon(PolygonOptions().addAll(points).fillColor(fill).strokeWidth(1f).strokeColor(fill)))
        }
    }

    /** The encoded polyline when there is one, else the first ring of the GeoJSON polygon ([lng, lat] pairs). */
    private fun outline(area: DemandArea): List<LatLng> {
        area.polyline?.takeIf { it.isNotEmpty() }?.let { return PolyUtil.decode(it) }
        return area.polygon?.coordinates?.firstOrNull()?.filter { it.size >= 2 }?.map { LatLng(it[1], it[0]) }.orEmpty()
    }

    companion object {
        fun create(): TaskMapFragment = TaskMapFragment()
    }
}
