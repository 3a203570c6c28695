/*
 * Keeps the on-disk event cache within a file-count limit at startup and reports how many files it
 * removed. beforeCreate prunes before the native side starts. onCreate is called once logging is
 * set up and records the count as a timing event.
 */
package me.ele.wp.apfanswers.internal;

import android.app.Application;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import me.ele.wp.apfanswers.ApfAnswers;

class LifecycleListener {

    /**
     * -1 means no pruning happened; any other value is the number of files chosen for deletion.
     */
    private int deleteCount = -1;

    void beforeCreate(Application application) {
        checkLocalFileLimit(application);
    }

    void onCreate(Application application) {
        if (deleteCount > 0) {
            ApfAnswers.getInstance().timing("apfans_local_exceed", deleteCount);
        }
    }


    /**
     * Only files whose names start with "_" are counted. If there are more than max_local_count,
     * they are sorted newest first and everything past the limit is deleted, so the newest files
     * are kept. Example: 13 such files with a limit of 10 delete the 3 oldest and set deleteCount
     * to 3.
     */
    private void checkLocalFileLimit(Application application) {
        String path = application.getCacheDir().toString() + "/apfanswers";
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                List<File> list = new ArrayList<>();
                for (File file : files) {
                    if (file.getName().startsWith("_")) {
                        list.add(file);
                    }
                }
                if (list.size() > ApmConfig.max_local_count) {
                    File[] caches = new File[list.size()];
                    list.toArray(caches);
                    Arrays.sort(caches, new Comparator<File>() {
                        //从上次最后修改时间到现在最后修改时间<0  对应return 1;
                        //从上次最后修改时间到现在最后修改时间=0 return 0;
                        //从上次最后修改时间到现在最后修改时间>0 return -1;
                        @Override
                        public int compare(File pre, File cur) {
                            // A positive offset means pre was modified later, so it sorts ahead of
                            // cur.
                            long offset = pre.lastModified() - cur.lastModified();
                            if (offset > 0) {
                                return -1;
                            } else if (offset == 0) {
                                return 0;
                            }
                            return 1;
                        }
                    });
                    for (int i = ApmConfig.max_local_count; i < caches.length; i++) {
                        File temp = caches[i];
                        temp.delete();
                    }
                    deleteCount = caches.length - ApmConfig.max_local_count;
                }
            }
        }
    }

}
