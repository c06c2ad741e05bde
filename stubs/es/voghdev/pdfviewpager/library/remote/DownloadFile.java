/*
 * Working stand-in for es.voghdev.pdfviewpager.library.remote.DownloadFile (PdfViewPager): here
 * only the listener of a download, called on the main thread.
 */
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /** progress bytes of total (total is -1 when the server does not say). */
        void onProgressUpdate(int progress, int total);
    }
}
