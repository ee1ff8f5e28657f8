// Stand-in for the scanner SDK's native decoder ZZMJni (the maker's library can't be had): it
// decodes the picture for real with ZXing.
package com.lorletia.zzmandroid;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class ZZMJni {
    /**
     * Decodes a w*h grey picture (one byte a pixel, row by row). Returns "1" + text for a 2D code,
     * "2" + text for a bar code, or "" when the picture holds no code.
     */
    public String decode(byte[] img, int w, int h) {
        LuminanceSource source = new PlanarYUVLuminanceSource(img, w, h, 0, 0, w, h, false);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        Result result;
        try {
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (ReaderException again) {
                return "";
            }
        }
        BarcodeFormat format = result.getBarcodeFormat();
        boolean twoD = format == BarcodeFormat.QR_CODE || format == BarcodeFormat.DATA_MATRIX
                || format == BarcodeFormat.AZTEC || format == BarcodeFormat.PDF_417
                || format == BarcodeFormat.MAXICODE;
        return (twoD ? "1" : "2") + result.getText();
    }
}
