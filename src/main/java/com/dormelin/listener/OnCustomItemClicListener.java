/*
 * Callback the category adapters use to report a tapped item's position.
 */
package com.dormelin.listener;

public interface OnCustomItemClicListener {
    void onItemClickListener(int position, int flag);
}
