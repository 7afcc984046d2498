package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.model.bean.CheckReport;

import java.util.ArrayList;

/**
 * Gives the check reports loaded for a year, and loads or refreshes a year's reports.
 */
public interface CheckReportSource {
    void refreshCheckReports(int year);

    ArrayList<CheckReport> getCheckReports(int year);
}
