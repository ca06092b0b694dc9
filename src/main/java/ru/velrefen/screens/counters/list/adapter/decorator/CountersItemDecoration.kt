/*
 * Spaces counter rows: every row gets a padding_16 top gap, and only the final adapter position
 * also gets a dp86 bottom gap.
 */
package ru.velrefen.screens.counters.list.adapter.decorator

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ru.velrefen.R

class CountersItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private var spaceTop = context.resources.getDimensionPixelSize(R.dimen.padding_16)
    private var spaceBottom = context.resources.getDimensionPixelSize(R.dimen.dp86)

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        outRect.apply {
            top = spaceTop
            // With 5 items, the view at adapter position 4 gets spaceBottom, while positions 0
            // through 3 get 0.
            bottom = if ((parent.adapter?.itemCount ?: 0) - 1 == parent.getChildAdapterPosition(view)) {
                spaceBottom
            } else {
                0
            }
        }
    }
}
