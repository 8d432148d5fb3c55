package com.quaderia.mintourc.adapter;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Views of one calendar day cell, filled by CalendarAdapter.createViewHolder.
 */
public class DayViewHolder {
    /** day text in grid cell */
    public TextView dayText;
    /** month text in grid cell */
    public TextView monthText;
    /** layout of grid cell */
    public FrameLayout cellLayout;
}
