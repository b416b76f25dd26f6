/*
 * Orders faces by bounding-box width, widest first, because the second face's width is compared
 * against the first's.
 */
package app.face.capture

import com.google.mlkit.vision.face.Face

class FaceSizeComparator : Comparator<Face> {
    override fun compare(first: Face?, second: Face?): Int {
        val area1 = (second!!.boundingBox.right - second.boundingBox.left)
        val area2 = (first!!.boundingBox.right - first.boundingBox.left)
        return compareValues(area1, area2)
    }
}
