/*
 * Stand-in for LiteAV's recorded-parts list (served LiteAV 9.1): the served class fails Java 17's
 * verifier under Robolectric (no stack map frames), so this same-named class replaces it. Keeps the
 * parts that the stand-in TXUGCRecord wrote, with their durations; deleting a part deletes its file.
 */
package com.tencent.ugc;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TXUGCPartsManager {
    private final List<String> mPaths = new ArrayList<>();
    private final List<Integer> mDurations = new ArrayList<>();

    synchronized void addPart(String path, int durationMs) {
        mPaths.add(path);
        mDurations.add(durationMs);
    }

    public synchronized int getDuration() {
        int total = 0;
        for (int duration : mDurations) {
            total += duration;
        }
        return total;
    }

    public synchronized List<String> getPartsPathList() {
        return new ArrayList<>(mPaths);
    }

    public synchronized void deleteLastPart() {
        if (!mPaths.isEmpty()) {
            int last = mPaths.size() - 1;
            new File(mPaths.remove(last)).delete();
            mDurations.remove(last);
        }
    }

    public synchronized void deleteAllParts() {
        for (String path : mPaths) {
            new File(path).delete();
        }
        mPaths.clear();
        mDurations.clear();
    }
}
