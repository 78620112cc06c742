package app.refresh;

import android.app.job.JobParameters;
import android.app.job.JobService;

/**
 * The scheduled job that brings the app rows up to date while the drawer is closed.
 */
public class RefreshJobService extends JobService {

    @Override
    public boolean onStartJob(final JobParameters params) {
        new AppsRefreshTask(this, null, new AppsRefreshTask.Listener() {
            @Override
            public void onFinished() {
                jobFinished(params, false);
            }
        }).execute();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
