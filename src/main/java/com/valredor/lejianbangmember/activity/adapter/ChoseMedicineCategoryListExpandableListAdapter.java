/*
 * Turns a flat list of drug records into a two-level expandable list. Only records whose
 * first-class id is "0001" are kept. Groups are the distinct second-class ids, and each group's
 * children are the distinct third-class ids inside it. refresh builds all the lists; the
 * constructor and refreshData call it, and the getter and view methods only read what it built.
 * bundleDrugModels maps a chosen child back to the matching drug records of its group. The
 * LayoutInflater is created only at the end of refresh, so a null or empty first list leaves it
 * null until refreshData gets a non-empty list.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCDrugModel;

import java.util.ArrayList;
import java.util.List;

public class ChoseMedicineCategoryListExpandableListAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<SCDrugModel> mDrugList = new ArrayList<SCDrugModel>();

    /**
     * Records whose first-class id equals "0001", kept in input order; every later list is derived
     * from this one.
     */
    private List<SCDrugModel> mFirstClassModels = new ArrayList<SCDrugModel>();
    /**
     * One record per group: the first record seen for each distinct second-class id. Its size is
     * the group count.
     */
    private List<SCDrugModel> mScondClassModels = new ArrayList<SCDrugModel>();
    /**
     * For each group, in group order, the first record of each distinct third-class id; these are
     * the visible children.
     */
    private List<List<SCDrugModel>> mThirdClassModelsList = new ArrayList<List<SCDrugModel>>();
    /**
     * For each group, every filtered record sharing that second-class id, with duplicates kept;
     * bundleDrugModels searches this, not the deduplicated children.
     */
    private List<List<SCDrugModel>> mThirdClassModelsListCache = new ArrayList<List<SCDrugModel>>();
    private List<List<SCDrugModel>> mFourthClassModelsList = new ArrayList<List<SCDrugModel>>();
    private List<List<SCDrugModel>> mFourthClassModelsListCache = new ArrayList<List<SCDrugModel>>();

    public ChoseMedicineCategoryListExpandableListAdapter(List<SCDrugModel> drugList, Context context) {
        this.mContext = context;
        refresh(drugList);
    }

    /**
     * A null or empty list returns before anything is cleared, so the previous groups and children
     * stay as they were.
     */
    private void refresh(List<SCDrugModel> drugList) {
        if (drugList == null || drugList.size() == 0) {
            return;
        } else {
            this.mDrugList = drugList;
        }
        
        //先根据第一级类别将数据进行划分
        mFirstClassModels.clear();
        mScondClassModels.clear();
        mThirdClassModelsListCache.clear();
        mThirdClassModelsList.clear();
        
        // The "0001" filter is an exact, case-sensitive string comparison; a null first-class id
        // never matches.
        for (SCDrugModel scDrugModel : drugList) {
            if ("0001".equals(scDrugModel.getFirstClassId())) {
                mFirstClassModels.add(scDrugModel);
            }
        }

        if (mFirstClassModels != null) {
            // Record i is kept only if no earlier record shares its second-class id, so groups
            // follow first appearance. For example, ids A, B, A, C give the groups A, B, C.
            for (int i =0 ; i < mFirstClassModels.size(); i++) {
                int t = 0;
                for (int j = i -1; j >=0; j --) {
                    if (mFirstClassModels.get(i).getSecondClassId().equals(mFirstClassModels.get(j).getSecondClassId())) {
                        t ++;
                    }
                }

                if (t == 0 && mScondClassModels != null) {
                    mScondClassModels.add(mFirstClassModels.get(i));
                }
            }
        }

        // Index k of the cache lines up with group k, because both are built by walking
        // mScondClassModels in order.
        if (mScondClassModels != null) {
            for (SCDrugModel scdrugModel : mScondClassModels) {
                List<SCDrugModel> mThirdClassModels = new ArrayList<SCDrugModel>();
                for (SCDrugModel firstClassModel : mFirstClassModels) {
                    if (firstClassModel.getSecondClassId().equals(scdrugModel.getSecondClassId())) {
                        mThirdClassModels.add(firstClassModel);
                    }
                }
                mThirdClassModelsListCache.add(mThirdClassModels);
            }
        }
	    
	    // Applies the same first-appearance dedup by third-class id to each group. Third ids X, Y,
	    // X give the children X, Y, while the cache keeps all three records.
	    if (mThirdClassModelsListCache != null) {
	        for (List<SCDrugModel> list : mThirdClassModelsListCache) {
	            List<SCDrugModel> mThirdClassModels = new ArrayList<SCDrugModel>();
	            for (int i =0 ; i < (list.size()); i++) {
	                int t = 0;
	                for (int j = i -1; j >=0; j --) {
	                    if (list.get(i).getThirdClassId().equals(list.get(j).getThirdClassId())) {
	                        t ++;
	                    }
	                }

	                if (t == 0 && mThirdClassModels != null) {
	                    mThirdClassModels.add(list.get(i));
	                }
	            }
	            
	            mThirdClassModelsList.add(mThirdClassModels);
            }
	    }
	      
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * childPosition is not used. All records in the group whose third-class id equals the given
     * string are returned, kept only when their status equals "1" ignoring case. No match gives an
     * empty list.
     */
    public List<SCDrugModel> bundleDrugModels(int groupPosition, int childPosition, String drugClassIdString) {
        List<SCDrugModel> scDrugModels = new ArrayList<SCDrugModel>();
        if (mThirdClassModelsList != null) {
            for(SCDrugModel scModel : mThirdClassModelsListCache.get(groupPosition)) {
                if (scModel.getThirdClassId().equals(drugClassIdString)) {
                    if (scModel.getStatus() != null && scModel.getStatus().equalsIgnoreCase("1")) {
                        scDrugModels.add(scModel);
                    }
                }
            }
        }
        
        return scDrugModels;
        
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // For a group index past the end, this returns the boxed childPosition instead of a model.
        return mThirdClassModelsList != null && groupPosition < mThirdClassModelsList.size() ? mThirdClassModelsList
                .get(groupPosition).get(childPosition) : childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Expects groupPosition below getGroupCount; refresh makes this list exactly as long as
        // the group list.
        return mThirdClassModelsList.get(groupPosition).size();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.activity_myuser_schedule_chose_medicine_category_list_expandablelistview_child_item_style, null);
        }
          
        TextView textView = (TextView)view.findViewById(R.id.third_class_textview);
        // A null third-class name shows a fixed placeholder string.
        textView.setText(mThirdClassModelsList.get(groupPosition).get(childPosition).getThirdClass() == null ? "dddd" : mThirdClassModelsList.get(groupPosition).get(childPosition).getThirdClass());
        // The tag carries the third-class id, which is the value bundleDrugModels matches on.
        textView.setTag(mThirdClassModelsList.get(groupPosition).get(childPosition).getThirdClassId());
        return view;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // For an index past the end, this returns the boxed groupPosition instead of a model.
        return mScondClassModels != null && groupPosition < mScondClassModels.size() ? mScondClassModels.get(groupPosition) : groupPosition;
    }

    @Override
    public int getGroupCount() {
        return mScondClassModels != null ? mScondClassModels.size() : 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = mInflater.inflate(R.layout.activity_myuser_schedule_chose_medicine_category_list_expandablelistview_parent_item_style, null);
        }
        TextView textView = (TextView)view.findViewById(R.id.second_class_textview);
        textView .setText(mScondClassModels.get(groupPosition).getSecondClass() == null ? "wwww" : mScondClassModels.get(groupPosition).getSecondClass());
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
    
    /**
     * The list is passed on to refresh, which ignores a null or empty list, so the groups shown
     * before stay on screen.
     */
    public void refreshData(List<SCDrugModel> drugList) {
        this.mDrugList = drugList;
        refresh(drugList);
        notifyDataSetInvalidated();
    }
}
