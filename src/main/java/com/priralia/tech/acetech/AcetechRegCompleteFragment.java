/*
 * newInstance stores the booking code in the arguments, onCreate reads it back, and onCreateView
 * binds the views, fills the code text and draws the QR image synchronously on the calling thread.
 * The host is captured in onAttach and receives the two button taps. saveOffline hands the host
 * vSnapShotView, so the host decides how that image is stored.
 */
package com.priralia.tech.acetech;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priralia.tech.R;
import com.priralia.tech.fragments.BaseFragment;

import timber.log.Timber;

/**
 * Confirmation screen of a registration: the booking code as text and as a QR code. The host
 * saves the framed part (vSnapShotView) as an image, or closes the screen, through Callback.
 */
public class AcetechRegCompleteFragment extends BaseFragment {

    /**
     * newInstance writes this key and onCreate reads it, so both must use the same constant.
     */
    private static final String ARGS_KEY_UNIQUE_ID = "args_key_unique_id";
    /**
     * Side length requested from the QR writer. The bitmap takes the matrix's own size, normally
     * 512 by 512, which at 4 bytes per ARGB pixel is about 1 MB.
     */
    private static final int QR_SIZE_PX = 512;

    @BindView(R.id.vQRcode)
    ImageView vQRcode;
    @BindView(R.id.vQrCodeProg)
    ProgressBar vQrCodeProg;
    @BindView(R.id.vUniqueId)
    TextView vUniqueId;
    @BindView(R.id.vSnapShotView)
    View vSnapShotView;

    private String mUniqueId;
    private Callback mCallback;

    public static Fragment newInstance(String uniqueId) {
        AcetechRegCompleteFragment fragment = new AcetechRegCompleteFragment();
        Bundle b = new Bundle();
        b.putString(ARGS_KEY_UNIQUE_ID, uniqueId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hosts that do not implement Callback make both buttons do nothing.
        if (context instanceof Callback) {
            mCallback = (Callback) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mUniqueId = getArguments().getString(ARGS_KEY_UNIQUE_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.acetech_reg_complete_fragment, container, false);
        ButterKnife.bind(this, view);
        // Runs after bind because it needs vUniqueId, and before showQrCode, which hides the
        // progress bar.
        Util.setText(vUniqueId, mUniqueId);
        showQrCode();
        return view;
    }

    /**
     * Draws the booking code as a QR code; the progress bar shows until the image is set, and
     * without a code neither is shown.
     */
    private void showQrCode() {
        Bitmap qr = null;
        // A null or empty code skips encoding, which leaves qr null so the image view is hidden.
        if (mUniqueId != null && mUniqueId.length() != 0) {
            try {
                BitMatrix matrix = new QRCodeWriter().encode(mUniqueId, BarcodeFormat.QR_CODE, QR_SIZE_PX, QR_SIZE_PX);
                int width = matrix.getWidth();
                int height = matrix.getHeight();
                // Row-major buffer: the pixel at column x of row y sits at index y * width + x.
                // For example, with width 512 the point (3, 2) lands at 1027.
                int[] pixels = new int[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Set modules become black and unset ones white, which gives a fully
                        // opaque image.
                        pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                    }
                }
                qr = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
            } catch (WriterException e) {
                // Encoding errors are only logged; qr stays null and the image is not shown.
                Timber.e(e, "Unable to make the QR code");
            }
        }
        // The progress bar is hidden in every case once encoding has been tried.
        Util.visible(false, vQrCodeProg);
        if (Util.visible(qr != null, vQRcode)) {
            vQRcode.setImageBitmap(qr);
        }
    }

    @OnClick(R.id.vSaveOffline)
    void saveOffline() {
        if (mCallback != null) {
            mCallback.saveOffline(vSnapShotView);
        }
    }

    @OnClick(R.id.vGotoBookingHistory)
    void close() {
        if (mCallback != null) {
            mCallback.close();
        }
    }

    /**
     * The host activity implements this; onAttach picks it up by checking the context's type.
     */
    public interface Callback {
        void saveOffline(View view);

        void close();
    }
}
