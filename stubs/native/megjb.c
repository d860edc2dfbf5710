/* Stand-in for the China Mobile billing SDK native library (libmegjb): an empty library, so that System.loadLibrary("megjb") succeeds. */
