/*
 * Holds a category id, a name and a list of second-level entries, each of which holds its own list
 * of third-level entries. The outer type is Parcelable, while the nested types are Serializable,
 * so writeToParcel sends the list through the Parcel value path and each element is serialized
 * with its whole subtree. The Parcel constructor must read the fields in the same order
 * writeToParcel writes them: int, string, then list.
 */
package lzy.com.taofanfan.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewCategoryBean implements Parcelable {

    private int categoryId;
    private String categoryName;
    /**
     * Null until setTwoPCList runs. After a Parcel round trip it is never null: a null list is
     * read back as an empty one, because the reading constructor always creates a list first.
     */
    private List<TwoPCListBean> twoPCList;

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
     * Returns the stored list, not a copy, so changes made by the caller alter this bean.
     */
    public List<TwoPCListBean> getTwoPCList() {
        return twoPCList;
    }

    public void setTwoPCList(List<TwoPCListBean> twoPCList) {
        this.twoPCList = twoPCList;
    }


    /**
     * Zero, because no file descriptors are written; only an int, a string and a list of
     * Serializable values.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order fixes the reading order: the constructor reads an int, a string, then the
        // list. Changing one side without the other misreads every field that follows.
        dest.writeInt(this.categoryId);
        dest.writeString(this.categoryName);
        // writeList writes each element as a value (a Serializable here). A null list is written as
        // a null marker.
        dest.writeList(this.twoPCList);
    }

    /**
     * Leaves categoryId at 0 and both the name and the list null.
     */
    public NewCategoryBean() {
    }

    /**
     * Reached only through CREATOR. It makes a fresh list and fills it, passing TwoPCListBean's
     * class loader so the serialized elements can be resolved.
     */
    protected NewCategoryBean(Parcel in) {
        this.categoryId = in.readInt();
        this.categoryName = in.readString();
        this.twoPCList = new ArrayList<TwoPCListBean>();
        in.readList(this.twoPCList, TwoPCListBean.class.getClassLoader());
    }

    /**
     * The platform looks up this field by the exact name CREATOR when it rebuilds the object, so
     * it must stay public, static and final under that name.
     */
    public static final Creator<NewCategoryBean> CREATOR = new Creator<NewCategoryBean>() {
        @Override
        public NewCategoryBean createFromParcel(Parcel source) {
            return new NewCategoryBean(source);
        }

        @Override
        public NewCategoryBean[] newArray(int size) {
            return new NewCategoryBean[size];
        }
    };

    /**
     * Second-level category. It does not implement Parcelable; it is written to a Parcel as a
     * Serializable, with its third-level list.
     */
    public static class TwoPCListBean implements Serializable {

        private int categoryId;
        private String categoryLogoPic;
        private String categoryName;
        /**
         * Serialized together with its parent entry, so every ThreePCListBean must stay
         * Serializable or writing the Parcel fails.
         */
        private List<ThreePCListBean> threePCList;

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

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

        public List<ThreePCListBean> getThreePCList() {
            return threePCList;
        }

        public void setThreePCList(List<ThreePCListBean> threePCList) {
            this.threePCList = threePCList;
        }

        /**
         * Serializable for the same reason. It holds only a logo picture and a name, with no id.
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
}
