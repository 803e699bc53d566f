/*
 * Full-screen dialog that shows details of an HDWall passed in its arguments under "post": source,
 * author, licence and download count. A touch anywhere on the root view dismisses it, while the
 * inner llDialog panel swallows clicks. The source and author entries open a link built from the
 * wall's description, or its source field when the description is empty, through openLink, which
 * prefers Chrome when it is installed.
 */
package app.wallpaper.detail;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cg.live.wallsengine.PkgModel.HDWall;
import com.cg.live.wallsengine.R;

import app.util.WallpaperUtils;

public class WallInfoDialog extends androidx.fragment.app.DialogFragment {
    public HDWall wall;
    public String sourceName = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 2 is DialogFragment.STYLE_NO_FRAME, so the layout and FullScreenDialogStyle alone
        // decide how the dialog looks.
        setStyle(2, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_display_item_info, container, false);
        // The arguments must hold an HDWall under "post"; without it wall is null and the calls
        // below throw.
        wall = (HDWall) getArguments().getSerializable("post");
        getDialog().getWindow().setDimAmount(0.5f);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        // The empty listener consumes clicks on the panel so they never reach the dismissing touch
        // listener on the root view.
        view.findViewById(R.id.llDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        String source = wall.getImg_desc();
        if (!TextUtils.isEmpty(source)) {
            try {
                // The source name is the text before the first "##", e.g. "Site##extra" gives
                // "Site"; a description starting with "##" gives an empty name and hides the
                // source row.
                sourceName = source.split("##")[0];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(sourceName)) {
            TextView sourceText = (TextView) view.findViewById(R.id.tvSource);
            sourceText.setText(sourceName);
            // Only a name containing "http" becomes clickable.
            if (sourceName.contains("http")) {
                sourceText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String source = wall.getImg_desc();
                        if (WallpaperUtils.isEmptyString(source)) {
                            source = wall.getImgSource();
                        }
                        if (source.contains("##")) {
                            try {
                                source = source.split("##")[0];
                            } catch (Exception e) {
                            }
                        }
                        if (!source.contains("http")) {
                            source = "http://" + source;
                            openLink(WallInfoDialog.this, source);
                        } else {
                            openLink(WallInfoDialog.this, source);
                        }
                    }
                });
            }
        } else {
            view.findViewById(R.id.llSource).setVisibility(View.GONE);
        }

        TextView author = (TextView) view.findViewById(R.id.tvAutherName);
        author.setText(wall.getImgAuther());
        // The author name is always clickable and opens the same link as the source entry, even
        // when the source row is hidden.
        author.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String source = wall.getImg_desc();
                if (WallpaperUtils.isEmptyString(source)) {
                    source = wall.getImgSource();
                }
                if (source.contains("##")) {
                    try {
                        source = source.split("##")[0];
                    } catch (Exception e) {
                    }
                }
                if (!source.contains("http")) {
                    source = "http://" + source;
                    openLink(WallInfoDialog.this, source);
                } else {
                    openLink(WallInfoDialog.this, source);
                }
            }
        });
        ((TextView) view.findViewById(R.id.tvLicence)).setText(wall.getImgLicence());

        String downloadCount = wall.getImgTotalDwnld();
        String viewCount = wall.getImgTotalView();
        // Counts arrive as strings and Integer.parseInt throws on null or non-numeric text; the
        // row shows only above 100, so "150" is shown and "100" is hidden.
        if (Integer.parseInt(downloadCount) > 100) {
            view.findViewById(R.id.llDownloadCount).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.txt_download_count)).setText(new StringBuilder().append(wall.getImgTotalDwnld()).toString());
        } else {
            view.findViewById(R.id.llDownloadCount).setVisibility(View.GONE);
        }
        // The view-count row is hidden in every case; its text is only filled when the count is
        // above 100.
        view.findViewById(R.id.llViewCount).setVisibility(View.GONE);
        if (Integer.parseInt(viewCount) > 100) {
            ((TextView) view.findViewById(R.id.txt_visible)).setText(new StringBuilder().append(wall.getImgTotalView()).toString());
        }
        return view;
    }

    /**
     * Ignores links without "http". It first targets the Chrome package when installed; if that
     * start fails, it retries with no package so any handler can take it, and if that fails too it
     * shows an error toast.
     */
    public static void openLink(WallInfoDialog activity, String link) {
        if (!TextUtils.isEmpty(link) && link.contains("http")) {
            Intent intent;
            try {
                intent = new Intent(Intent.ACTION_VIEW);
                if (WallpaperUtils.isPackageInstalled("com.android.chrome", activity.getActivity())) {
                    intent.setPackage("com.android.chrome");
                }
                intent.setData(Uri.parse(link));
                activity.startActivity(intent);
            } catch (Exception e) {
                try {
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    activity.startActivity(intent);
                } catch (Exception e2) {
                    WallpaperUtils.showErrorToast(activity.getActivity(), "Error in opening.");
                }
            }
        }
    }
}
