package com.beldero.statuswa2019terbaru;

/** Told of a tap on a grid cell, by its adapter position. */
public interface OnItemClickListener {
    void openContent(int position);
}
