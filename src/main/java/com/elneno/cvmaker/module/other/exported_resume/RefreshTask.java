/*
 * Posted by scheduleRefresh; it reloads the activity's list, redraws the adapter, and then stops
 * the pull-to-refresh spinner.
 */
package com.elneno.cvmaker.module.other.exported_resume;

class RefreshTask implements Runnable {
    final ExportedResumeActivity activity;

    RefreshTask(ExportedResumeActivity exportedResumeActivity) {
        this.activity = exportedResumeActivity;
    }

    @Override
    public void run() {
        this.activity.loadResumeList();
        this.activity.adapter.notifyDataSetChanged();
        this.activity.pull_to_refresh.setRefreshing(false);
    }
}
