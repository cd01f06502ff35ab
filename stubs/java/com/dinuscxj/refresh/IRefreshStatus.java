// Stand-in for the pull-to-refresh library: a refresh view that implements this is told the state.
package com.dinuscxj.refresh;

public interface IRefreshStatus {
    /** Back at rest. */
    void reset();

    void refreshing();

    /** pullProgress is 1 at the refresh distance. */
    void pullProgress(float pullDistance, float pullProgress);
}
