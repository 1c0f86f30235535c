package com.jalrerel.ui.screens.home

import com.jalrerel.ui.model.Item

// 45 is the view type of the bottom round item
private fun ArrayList<Item>.addBottomRoundView(index: Int = -1) {
    // The default negative index appends. Otherwise the item is inserted there, shifting later
    // items.
    if(index >= 0) this.add(index, Item { 45 })
    else this.add(Item { 45 })
}
