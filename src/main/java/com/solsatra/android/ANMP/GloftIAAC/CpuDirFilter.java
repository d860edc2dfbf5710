package com.solsatra.android.ANMP.GloftIAAC;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-core folders of /sys/devices/system/cpu/ (cpu0, cpu1, ...), not cpufreq or
 * cpuidle.
 */
final class CpuDirFilter implements FileFilter
{
    @Override
    public final boolean accept(File file)
    {
        // matches tests the whole name: cpu12 passes, cpufreq and cpuidle do not.
        return file.getName().matches("cpu[0-9]+");
    }
}
