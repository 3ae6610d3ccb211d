/*
 * Holds one product search result in public fields and is Parcelable, so it can pass through a
 * Parcel. writeToParcel writes each field in declared order with the matching typed call. The
 * Parcel constructor reads them back in that exact order with the same types. The two lists must
 * stay in step field for field, and CREATOR is what the platform uses to rebuild instances.
 */
package lzy.com.taofanfan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchBean implements Parcelable {

    public String activityType;
    public String commissionType;
    /**
     * A long, like couponStartTime, so millisecond epoch values fit; both are written with
     * writeLong and read with readLong.
     */
    public long couponEndTime;
    public String couponId;
    public long couponStartTime;
    /**
     * An int flag rather than a boolean, carried through the Parcel with writeInt and readInt.
     */
    public int isExplosion;
    public int productClevel1;
    public int productClevel2;
    public String productStatus;
    public int sortPriority;
    public String source;
    public String rProductId;
    public int channelId;
    public String title;
    public String shortTitle;
    public String pic;
    public int categoryId;
    public int brandId;
    public double price;
    public double discountPrice;
    public double discountPercent;
    public int totalSales;
    public String productType;
    public double commissionPercent;
    public double commission;
    public String commissionLink;
    public String outerShopId;
    public String outerProductId;
    public String introduce;
    public int couponPrice;
    public int couponOver;
    public int couponNumber;
    public double couponCondition;
    public String couponConditionInfo;
    public String couponLink;
    public String providerCommand;
    public String videoId;
    public double showCommission;
    public String picDetailShow;
    public String picListShow;
    public String outerShopName;
    /**
     * This is the last field written and read. A new field must be added at the same point on both
     * sides, or each read after it takes the wrong value.
     */
    public String seller_id;

    /**
     * Leaves numbers at 0 and strings null. A null string passes through writeString and
     * readString as null.
     */
    public SearchBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel stores no field names, only values in sequence, so reading depends entirely on
        // position. For example, if the constructor read couponStartTime before couponEndTime, the
        // two longs would silently swap. If it read an int where a long was written, every later
        // field would be shifted.
        dest.writeString(this.activityType);
        dest.writeString(this.commissionType);
        dest.writeLong(this.couponEndTime);
        dest.writeString(this.couponId);
        dest.writeLong(this.couponStartTime);
        dest.writeInt(this.isExplosion);
        dest.writeInt(this.productClevel1);
        dest.writeInt(this.productClevel2);
        dest.writeString(this.productStatus);
        dest.writeInt(this.sortPriority);
        dest.writeString(this.source);
        dest.writeString(this.rProductId);
        dest.writeInt(this.channelId);
        dest.writeString(this.title);
        dest.writeString(this.shortTitle);
        dest.writeString(this.pic);
        dest.writeInt(this.categoryId);
        dest.writeInt(this.brandId);
        // Doubles are written as 8-byte values, so prices and percentages keep full precision
        // through the round trip.
        dest.writeDouble(this.price);
        dest.writeDouble(this.discountPrice);
        dest.writeDouble(this.discountPercent);
        dest.writeInt(this.totalSales);
        dest.writeString(this.productType);
        dest.writeDouble(this.commissionPercent);
        dest.writeDouble(this.commission);
        dest.writeString(this.commissionLink);
        dest.writeString(this.outerShopId);
        dest.writeString(this.outerProductId);
        dest.writeString(this.introduce);
        dest.writeInt(this.couponPrice);
        dest.writeInt(this.couponOver);
        dest.writeInt(this.couponNumber);
        dest.writeDouble(this.couponCondition);
        dest.writeString(this.couponConditionInfo);
        dest.writeString(this.couponLink);
        dest.writeString(this.providerCommand);
        dest.writeString(this.videoId);
        dest.writeDouble(this.showCommission);
        dest.writeString(this.picDetailShow);
        dest.writeString(this.picListShow);
        dest.writeString(this.outerShopName);
        dest.writeString(this.seller_id);
    }

    /**
     * Reached only through CREATOR. Each read matches the write at the same position above, 42
     * fields in all, with the same type for each.
     */
    protected SearchBean(Parcel in) {
        this.activityType = in.readString();
        this.commissionType = in.readString();
        this.couponEndTime = in.readLong();
        this.couponId = in.readString();
        this.couponStartTime = in.readLong();
        this.isExplosion = in.readInt();
        this.productClevel1 = in.readInt();
        this.productClevel2 = in.readInt();
        this.productStatus = in.readString();
        this.sortPriority = in.readInt();
        this.source = in.readString();
        this.rProductId = in.readString();
        this.channelId = in.readInt();
        this.title = in.readString();
        this.shortTitle = in.readString();
        this.pic = in.readString();
        this.categoryId = in.readInt();
        this.brandId = in.readInt();
        this.price = in.readDouble();
        this.discountPrice = in.readDouble();
        this.discountPercent = in.readDouble();
        this.totalSales = in.readInt();
        this.productType = in.readString();
        this.commissionPercent = in.readDouble();
        this.commission = in.readDouble();
        this.commissionLink = in.readString();
        this.outerShopId = in.readString();
        this.outerProductId = in.readString();
        this.introduce = in.readString();
        this.couponPrice = in.readInt();
        this.couponOver = in.readInt();
        this.couponNumber = in.readInt();
        this.couponCondition = in.readDouble();
        this.couponConditionInfo = in.readString();
        this.couponLink = in.readString();
        this.providerCommand = in.readString();
        this.videoId = in.readString();
        this.showCommission = in.readDouble();
        this.picDetailShow = in.readString();
        this.picListShow = in.readString();
        this.outerShopName = in.readString();
        this.seller_id = in.readString();
    }

    /**
     * The platform locates this by the exact name CREATOR; newArray lets typed SearchBean arrays
     * be rebuilt as well.
     */
    public static final Parcelable.Creator<SearchBean> CREATOR = new Parcelable.Creator<SearchBean>() {
        @Override
        public SearchBean createFromParcel(Parcel source) {
            return new SearchBean(source);
        }

        @Override
        public SearchBean[] newArray(int size) {
            return new SearchBean[size];
        }
    };
}
