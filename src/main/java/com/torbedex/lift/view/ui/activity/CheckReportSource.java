package com.torbedex.lift.view.ui.activity;

import com.torbedex.lift.view.model.bean.CheckReport;

import java.util.ArrayList;

/**
 * Loads a list of check reports, or deletes one, by an int argument.
 */
public interface CheckReportSource {
    void deleteCheckReport(int i);

    ArrayList<CheckReport> loadCheckReports(int i);
}
