/*
 * Models the product lookup reply as a tree: ProductResule wraps one DataBean, which groups
 * enterprise, product, image, buy, detail, trace and ad beans. Every class here is Serializable,
 * including the nested ones, because default serialization throws NotSerializableException when
 * any object it reaches is not. Fields are filled only by deserialization, so any missing branch
 * is null and callers must check each level.
 */
package com.lorletia.zzm.main.ui.user.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A shopping code's product as the code lookup (v4/zcode/data) returns it: enterprise, product,
 * images, buy links, details, trace info and the ad. Serializable: screens pass it in a bundle.
 */
public class ProductResule implements Serializable {
    /**
     * Null when the reply has no data; check it before calling getData().getEnt() or similar.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * The nested classes are static, so they hold no hidden reference to an outer object and can
     * be created and serialized on their own.
     */
    public static class DataBean implements Serializable {
        private EntBean ent;
        private ProductBean product;
        /**
         * Like productBuy, this is null rather than empty when the key is absent.
         */
        private List<ProductImgBean> productImg;
        private List<ProductBuyBean> productBuy;
        private ProductDetailBean productDetail;
        private TraceInfoBean traceInfo;
        private ProductAdBean productAd;

        public EntBean getEnt() {
            return ent;
        }

        public ProductBean getProduct() {
            return product;
        }

        public List<ProductImgBean> getProductImg() {
            return productImg;
        }

        public List<ProductBuyBean> getProductBuy() {
            return productBuy;
        }

        public ProductDetailBean getProductDetail() {
            return productDetail;
        }

        public TraceInfoBean getTraceInfo() {
            return traceInfo;
        }

        public ProductAdBean getProductAd() {
            return productAd;
        }

        /**
         * Keeps imgs as a single string and imgsElems as a list; both arrive as given, and nothing
         * here derives one from the other.
         */
        public static class EntBean implements Serializable {
            private String entName;
            private String telephone;
            private String introduction;
            private String businessLicence;
            private String imgs;
            private List<String> imgsElems;

            public String getEntName() {
                return entName;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getIntroduction() {
                return introduction;
            }

            public String getBusinessLicence() {
                return businessLicence;
            }

            public String getImgs() {
                return imgs;
            }

            public List<String> getImgsElems() {
                return imgsElems;
            }

        }

        public static class ProductBean implements Serializable {
            private String name;

            public String getName() {
                return name;
            }

        }

        /**
         * delState reads 0 when it is missing; nothing here filters images by it, so callers
         * decide which images to show.
         */
        public static class ProductImgBean implements Serializable {
            private String newFilename;
            private int delState;

            public String getNewFilename() {
                return newFilename;
            }

            public int getDelState() {
                return delState;
            }

        }

        /**
         * Two strings per buy entry; the list that holds these beans may be null or empty.
         */
        public static class ProductBuyBean implements Serializable {
            private String addrName;
            private String buyAddr;

            public String getAddrName() {
                return addrName;
            }

            public String getBuyAddr() {
                return buyAddr;
            }

        }

        /**
         * Every value, including weight and validTime, stays a String, so no unit or date parsing
         * happens here.
         */
        public static class ProductDetailBean implements Serializable {
            private String brand;
            private String parameter;
            private String weight;
            private String validTime;
            private String provenance;
            private List<String> introElemets;

            public String getBrand() {
                return brand;
            }

            public String getParameter() {
                return parameter;
            }

            public String getWeight() {
                return weight;
            }

            public String getValidTime() {
                return validTime;
            }

            public String getProvenance() {
                return provenance;
            }

            public List<String> getIntroElemets() {
                return introElemets;
            }

        }

        /**
         * Each text comes paired with a list (materialIntro with materialIntroElems,
         * productionIntro with productionIntroElems); they are independent fields, so one may be
         * set without the other.
         */
        public static class TraceInfoBean implements Serializable {
            private String manufacturer;
            private String addrDetail;
            private String materialIntro;
            private List<String> materialIntroElems;
            private String productionIntro;
            private List<String> productionIntroElems;

            public String getManufacturer() {
                return manufacturer;
            }

            public String getAddrDetail() {
                return addrDetail;
            }

            public String getMaterialIntro() {
                return materialIntro;
            }

            public List<String> getMaterialIntroElems() {
                return materialIntroElems;
            }

            public String getProductionIntro() {
                return productionIntro;
            }

            public List<String> getProductionIntroElems() {
                return productionIntroElems;
            }

        }

        /**
         * All ad values are strings, including qualityTime, so no time parsing happens here;
         * adIntroElems may be null.
         */
        public static class ProductAdBean implements Serializable {
            private String adImg;
            private String adVideo;
            private String videoImg;
            private String qualityTime;
            private List<String> adIntroElems;

            public String getAdImg() {
                return adImg;
            }

            public String getAdVideo() {
                return adVideo;
            }

            public String getVideoImg() {
                return videoImg;
            }

            public String getQualityTime() {
                return qualityTime;
            }

            public List<String> getAdIntroElems() {
                return adIntroElems;
            }

        }
    }
}
