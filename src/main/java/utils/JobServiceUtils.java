package utils;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import app.refresh.RefreshJobService;

public class JobServiceUtils {

    public static final int REFRESH_JOB_ID = 1;

    /**
     * Schedules the refresh of the app rows twice a day; an already scheduled job is kept unless
     * replace is true.
     */
    public static void schedule(Context context, boolean replace) {
        final JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null || (!replace && scheduler.getPendingJob(REFRESH_JOB_ID) != null)) {
            return;
        }
        scheduler.schedule(new JobInfo.Builder(REFRESH_JOB_ID, new ComponentName(context, RefreshJobService.class))
                .setPeriodic(12 * 60 * 60 * 1000L)
                .setPersisted(false)
                .build());
    }
}
