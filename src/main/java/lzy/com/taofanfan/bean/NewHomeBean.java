/*
 * Holds a category id, a name and a list of entries, each with a logo picture and a name. The
 * outer type is Parcelable and the entries are Serializable, so writeToParcel sends the list by
 * value and each element is serialized. The Parcel constructor reads an int, a string and the list
 * in the same order they are written.
 */
package lzy.com.taofanfan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHomeBean implements Parcelable {

    private int categoryId;
    private String categoryName;
    /**
     * Null until setThreePCList runs. After a Parcel round trip a null list comes back empty,
     * because the reading constructor always creates one.
     */
    private List<ThreePCListBean> threePCList;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    /**
     * Returns the stored list itself, so a caller's edits change this bean.
     */
    public List<ThreePCListBean> getThreePCList() {
        return threePCList;
    }

    public void setThreePCList(List<ThreePCListBean> threePCList) {
        this.threePCList = threePCList;
    }


    /**
     * Zero, because only an int, a string and Serializable values are written, with no file
     * descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor below reads in exactly this order; reordering one side alone shifts
        // every later read.
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        // Writes each element as a value (a Serializable). If the list is null, only a null marker
        // is written.
        dest.writeList(this.threePCList);
    }

    public NewHomeBean() {
    }

    /**
     * Reached only through CREATOR. It passes ThreePCListBean's class loader so the serialized
     * entries can be resolved when read.
     */
    protected NewHomeBean(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.threePCList = new ArrayList<ThreePCListBean>();
        in.readList(this.threePCList, ThreePCListBean.class.getClassLoader());
    }

    /**
     * The platform finds this field by the name CREATOR, so the name and the public static final
     * modifiers must stay.
     */
    public static final Creator<NewHomeBean> CREATOR = new Creator<NewHomeBean>() {
        @Override
        public NewHomeBean createFromParcel(Parcel source) {
            return new NewHomeBean(source);
        }

        @Override
        public NewHomeBean[] newArray(int size) {
            return new NewHomeBean[size];
        }
    };

    /**
     * If this type stopped being Serializable and had no other Parcel form, writing the list would
     * fail.
     */
    public static class ThreePCListBean implements Serializable {

        private String categoryLogoPic;
        private String categoryName;

        public String getCategoryLogoPic() {
            return categoryLogoPic;
        }

        public void setCategoryLogoPic(String categoryLogoPic) {
            this.categoryLogoPic = categoryLogoPic;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }
    }
}
