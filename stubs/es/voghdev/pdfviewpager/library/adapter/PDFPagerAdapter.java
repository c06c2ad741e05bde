/*
 * Working stand-in for es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter (PdfViewPager): the
 * pages of a local PDF file. With android.graphics.pdf.PdfRenderer each page is an ImageView of the
 * rendered page. Where PdfRenderer cannot open the file (as in a host without its native part), the
 * pages are counted from the file's page objects and each is a TextView "page n".
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFPagerAdapter extends PagerAdapter {

    /** A page object's dictionary entry (not "/Type /Pages", the page tree's). */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private final Context context;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private final int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File file = new File(pdfPath);
        int count = 0;
        try {
            descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            count = renderer.getPageCount();
        } catch (Exception | LinkageError e) {
            count = 0;
        }
        if (count <= 0) {
            // A PDF has at least one page, so none means the renderer does not work here.
            close();
            count = countPageObjects(file);
        }
        this.pageCount = count;
    }

    private static int countPageObjects(File file) {
        try {
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
            Matcher matcher = PAGE_OBJECT.matcher(text);
            int count = 0;
            while (matcher.find()) {
                count++;
            }
            return count;
        } catch (IOException e) {
            return 0;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = renderer != null ? renderPage(container, position) : null;
        if (page == null) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setText("page " + (position + 1));
            page = text;
        }
        container.addView(page, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return page;
    }

    private View renderPage(ViewGroup container, int position) {
        try (PdfRenderer.Page page = renderer.openPage(position)) {
            // The page fills the pager's width (twice its size in points before the pager is laid out).
            float scale = container.getWidth() > 0 ? (float) container.getWidth() / page.getWidth() : 2f;
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, Math.round(page.getWidth() * scale)),
                    Math.max(1, Math.round(page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageBitmap(bitmap);
            return image;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /** Releases the renderer and the open file. */
    public void close() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException ignored) {
                // Nothing left to release.
            }
            descriptor = null;
        }
    }
}
