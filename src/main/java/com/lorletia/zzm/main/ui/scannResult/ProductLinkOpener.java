/*
 * Opens a scanned product URL in a matching shopping app, or in the in-app web page when no app
 * branch applies. openProductLink first calls extractProductId, then tests the URL for four host
 * markers in a fixed order, each paired with an installed-package check. The first branch that
 * passes builds a VIEW intent with an app-specific URI and starts it.
 */
package com.lorletia.zzm.main.ui.scannResult;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lorletia.zzm.permission.ActivityStarter;
import com.lorletia.zcode.utils.AppInstallUtils;
import com.lorletia.zzm.webview.WebViewPageActivity;

/**
 * 打开商品链接，根据链接判断所属平台
 */

public class ProductLinkOpener {
	 
	/**
	 * 根据二维码链接尝试打开相应的app，如果找不到app则通过webview进入
	 */
    public static void openProductLink(Context context, String productUrl, String productName){
        // The id is computed once up front. The jd, taobao and tmall branches need it non-empty,
        // while the iflashbuy branch uses it even when empty.
        String goodsId = extractProductId(productUrl);
        //      首先判断所属平台，如果能解析出相应的平台，进行跳转，如果解析不出来类别分类，则走webview
        if(productUrl.indexOf("iflashbuy") > 0 && AppInstallUtils.isAppInstalled(context, "com.lorletia.module.flashbuy")){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(new ComponentName("com.lorletia.module.flashbuy", "com.lorletia.iflashbuy.activity.product.ProductInfoActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isFlashMedia", false);

            // productName must be non-null on this branch; slashes in it are replaced before it is
            // embedded in the URI.
            Uri uri = Uri.parse("iflashbuy://goods/id="+goodsId+"&name="+productName.replaceAll("/", "每"));
            intent.setData(uri);
            context.startActivity(intent);
        } else if(productUrl.indexOf("jd.com") > 0 && AppInstallUtils.isAppInstalled(context,"com.jingdong.app.mall") && !TextUtils.isEmpty(goodsId)){
            // The params value is percent-encoded JSON (%7B and %22 stand for { and "), with the
            // product id inserted as skuId.
            String jdUrl= "openapp.jdmobile://virtual?params=%7B%22sourceValue%22:%220_productDetail_97%22,%22des%22:%22productDetail%22,"
                    +"%22skuId%22:%22"+goodsId+"%22,"
                    +"%22category%22:%22jump%22,%22sourceType%22:%22PCUBE_CHANNEL%22%7D";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(jdUrl));
            context.startActivity(intent);
        }else if(productUrl.indexOf("taobao.com") > 0 && AppInstallUtils.isAppInstalled(context,"com.taobao.taobao") && !TextUtils.isEmpty(goodsId)){
            String taobaoUrl= "taobao://item.taobao.com/item.htm?id="+goodsId;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(taobaoUrl));
            context.startActivity(intent);
        }else if(productUrl.indexOf("tmall.com") > 0 && AppInstallUtils.isAppInstalled(context,"com.tmall.wireless") && !TextUtils.isEmpty(goodsId)){
            String tmallUrl= "tmall://tmallclient/?{\"action\":\"item:id="+goodsId+"\"}";
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(tmallUrl));
            context.startActivity(intent);
        }else {            //       根据链接类别无法分析，走webview
            Bundle bundle = new Bundle();
            bundle.putString("web_url", productUrl);
            bundle.putBoolean("isShowCloseBtn", true);
            ActivityStarter.startActivityWithBundle(context, WebViewPageActivity.class, bundle);
        }
    }

    public static String extractProductId(String productUrl){
        String goodsId = "";
        int startIndex = productUrl.indexOf("id=");
        int endIndex = productUrl.indexOf("&", startIndex);

        if(startIndex > 0){
            if(endIndex > 0){
                goodsId = productUrl.substring(startIndex + 3, endIndex);
            }else{
                goodsId = productUrl.substring(startIndex + 3);
            }
        }
		if(TextUtils.isEmpty(goodsId)) {
			if (productUrl.indexOf("jd.com") > 0 && productUrl.indexOf(".html") > 0) {
				goodsId = productUrl.substring(productUrl.lastIndexOf("/") + 1, productUrl.indexOf(".html"));
			}
			// ".htm" is also found inside ".html", so for .html links this repeats the previous
			// step with the same result.
			if(productUrl.indexOf("jd.com")>0 && productUrl.indexOf(".htm") > 0){
				goodsId = productUrl.substring(productUrl.lastIndexOf("/") + 1, productUrl.indexOf(".htm"));
			}
        }
        // Returns an empty string when neither pattern matches.
        return goodsId;
    }

}
