package app.ui.fragment

import g5.k
import h5.c

class LabelFormatter(val labels: ArrayList<k>) : c() {

    override fun a(value: Float): String {
        val count = labels.size
        return labels[value.toInt() % count].b as String
    }

}
