// Stand-in for the TaskController that BackgroundTask (an orphan in this tree) runs its job through.
package com.taobao.applink.task;

public class TaskController {

    public interface Job {
        void run();
    }

    void processWurfl(Job job) {
        job.run();
    }
}
