/*
 * Saves a web page to a local directory and rewrites it to use local copies of its image-map
 * images. download() first empties outputDir, fetches url over HTTP and writes each line to
 * outputDir/fileName after localizeImageUrls has downloaded the image the line points to and
 * swapped its address for the bare file name. failed starts true, turns false once the page
 * answers HTTP 200, and goes back to true if reading the page or any image download throws, so
 * hasFailed() gives the outcome once download() returns.
 */
package com.solsatra.android.ANMP.GloftIAAC;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class HTMLResourceDownloader {

    private String url, outputDir, fileName;
    private boolean failed = true;
    public ArrayList<String> urls;

    public HTMLResourceDownloader(String url, String outputDir, String fileName) {
        this.url = url;
        this.outputDir = outputDir;
        this.fileName = fileName;
        this.urls = new ArrayList<String>();
    }

    private String localizeImageUrls(String line) {

        // Only lines holding both "<img" and "usemap" are rewritten, and only the first address
        // starting with "http" on such a line.
        if (line.contains("<img") && line.contains("usemap")) {
            int start = line.indexOf("http");
            if (start != -1) {
                int end = start;
                // The URL ends at the quote that closes the attribute, double or single.
                while (end < line.length() && line.charAt(end) != '\"' && line.charAt(end) != '\'') {
                    ++end;
                }
                String url = line.substring(start, end);
                // The image is fetched before the line is rewritten; replace() then swaps every
                // occurrence of that address on the line for the local name.
                downloadFile(url, outputDir + "/" + toLocal(url));
                line = line.replace(url, toLocal(url));
            }
        }
        return line;
    }

    private void downloadFile(String sourceUrl, String destination) {
        BufferedInputStream inStream = null;
        BufferedOutputStream outStream = null;
        try {
            URL url = new URL(sourceUrl);
            URLConnection ucon = url.openConnection();
            InputStream is = ucon.getInputStream();
            inStream = new BufferedInputStream(is);
            // Copies one byte at a time through the buffered streams until read() returns -1.
            outStream = new BufferedOutputStream(new FileOutputStream(destination));
            int i = 0;             
            while ((i = inStream.read()) != -1) { 
                outStream.write(i); 
            }
            outStream.flush();             
            outStream.close();             
            inStream.close(); 
        } catch (IOException ex) {
            failed = true;
            ex.printStackTrace();
        } finally {
            // An error leaves the streams open; closing a closed stream again does nothing.
            try {
                if (outStream != null) outStream.close();
                if (inStream != null) inStream.close();
            } catch (IOException ex) {
            }
        }
    } 

    private static String toLocal(String url) {
        // Keeps the text after the last slash: "x/y/map.png" gives "map.png", and a string with no
        // slash comes back whole.
        return url.substring(url.lastIndexOf('/') + 1);
    }

    public final void download() {

        final File dir = new File(outputDir);

        // Emptying the directory removes files left by an earlier run; only its direct children
        // are deleted.
        dir.mkdirs();
        
        BufferedReader in = null;
        PrintWriter out = null;
        try {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }                
            } 

            URL connectUrl = null;
            HttpURLConnection conn = null;
            // The page file is created before connecting, so a failed request still leaves an
            // empty file behind.
            out = new PrintWriter(new FileWriter(outputDir + "/" + fileName)); 
            connectUrl = new URL(url);
            conn = (HttpURLConnection) connectUrl.openConnection();
            String line = null;

            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The page counts as downloaded unless one of its images fails below.
                failed = false;
                in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = in.readLine()) != null) {
                    out.println(localizeImageUrls(line));
                } 
            } else {
                failed = true;
            }
            if (in != null) {
                in.close();
            }
            out.close();  
        } catch (Exception e) {
            failed = true;
            e.printStackTrace();
        } finally {
            // An error skips the closes above; closing a closed stream again does nothing.
            if (out != null) out.close();
            try {
                if (in != null) in.close();
            } catch (IOException e) {
            }
        }
    }

    public final boolean hasFailed() {
        return failed;
    }
}
