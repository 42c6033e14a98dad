/*
 * Shows one medication scheme as an expandable list with exactly one group, whose children are the
 * scheme's drug entries in list order. Each child row shows drug name, product name in
 * parentheses, a take time chosen from the doseschedule_takenumber string array, dose, unit per
 * "次", and the class path first/second/third. Rows are drawn as a timeline: the last child gets
 * the end background and, when the scheme has content, a remark line. Every other child gets the
 * middle background with the remark hidden. Every position method ignores groupPosition because
 * there is only one group.
 */
package com.valredor.lejianbangmember.activity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valredor.lejianbangmember.R;
import com.valredor.sdk.model.SCMedicalSchemeDetailModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.util.Utils;

import java.util.List;

public class DosageScheduleMedicalAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<SCMedicalSchemeDetailModel> mList;
    private LayoutInflater mInflater;
    /**
     * The scheme given at construction; only its content is read, for the remark under the last
     * row. refreshListView does not replace it.
     */
    private SCMedicalSchemeModel medicalSchemeModel;
    /**
     * Rebuilt each time the last row is bound, as the remark label followed by the scheme content.
     */
    private String mDesciption;
    
    public DosageScheduleMedicalAdapter(Context context, List<SCMedicalSchemeDetailModel> list, SCMedicalSchemeModel scMedicalSchemeModel) {
        this.medicalSchemeModel = scMedicalSchemeModel;
        this.mContext = context;
        this.mList = list;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Caches a child row's views, including the timeline image and remark, so recycled rows skip
     * findViewById.
     */
    public static class ViewHolder {
        public TextView nameTextView;
        public TextView businessNameTextView;
        public TextView takeTimeTextView;
        public TextView timesTextView;
        public TextView unitTextView;
        public TextView typeTextView;
        public ImageView mImageView;
        public TextView descriptionTextView;
        
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // groupPosition is ignored; children index straight into the single list.
        return mList != null ? mList.get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (mList != null) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                // Child rows are inflated without a parent and reused through convertView.
                convertView = mInflater.inflate(R.layout.activity_mystaff_dosage_schedule_info_expandablelistview_medicine_child_item_style, null);
                viewHolder = new ViewHolder();
                viewHolder.nameTextView = (TextView)convertView.findViewById(R.id.dosage_schedule_info_medicine_drug_cname_textview);
                viewHolder.businessNameTextView = (TextView)convertView.findViewById(R.id.dosage_schedule_info_medicine_product_name_textview);
                viewHolder.takeTimeTextView = (TextView)convertView.findViewById(R.id.dosage_schedule_info_medicine_taketime_textview);
                viewHolder.timesTextView = (TextView)convertView.findViewById(R.id.dosage_schedule_info_medicine_dose_textview);
                viewHolder.unitTextView = (TextView)convertView.findViewById(R.id.dosage_schedule_info_medicine_dose_unit_textview);
                viewHolder.typeTextView = (TextView)convertView.findViewById(R.id.dosage_schedule_info_medicine_classify_textview);
                viewHolder.mImageView = (ImageView) convertView.findViewById(R.id.line_imageview);
                viewHolder.descriptionTextView = (TextView)convertView.findViewById(R.id.dosage_schedule_info_description);
                
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            
            if (viewHolder != null) {
                SCMedicalSchemeDetailModel scUserDoseModel = mList.get(childPosition);
                // Every displayed value starts empty, so a null field on the model shows as blank
                // text.
                String drugName = "";
                String drugBusinessName = "";
                String drugTakeNumber = "";
                String selectedTakeNumber = "";
                String drugDose = "";
                String drugClass = "";
                String unit = "";
                
                if (null != scUserDoseModel) {
                    
                    if (null != scUserDoseModel.getDrugName()) {
                        drugName = scUserDoseModel.getDrugName();
                    }
                    if (null != scUserDoseModel.getProductName()) {
                        // The product name is wrapped in parentheses only when present; otherwise
                        // nothing is shown.
                        drugBusinessName = "(" + scUserDoseModel.getProductName() + ")";
                    }
                    if(null != scUserDoseModel.getDrugDoseTimes()) {
                        drugTakeNumber = scUserDoseModel.getDrugDoseTimes();
                    }
                    
                    int drugTakeNumberInt = 0;
                    if (!Utils.isEmpty(drugTakeNumber)) {
                        // Dose times is a 1-based count turned into an index into the
                        // doseschedule_takenumber array, so "1" selects entry 0. An empty value
                        // also selects entry 0. A non-numeric value, or a count outside the array,
                        // leaves the take time empty.
                        drugTakeNumberInt = drugTakeNumber.matches("\\d{1,9}") ? Integer.parseInt(drugTakeNumber) - 1 : -1;
                    }
                    // The chosen entry is expected to contain a "(" before a ")"; only the text
                    // between the first "(" and the first ")" is displayed.
                    String[] takeNumbers = mContext.getResources().getStringArray(R.array.doseschedule_takenumber);
                    if (drugTakeNumberInt >= 0 && drugTakeNumberInt < takeNumbers.length) {
                        selectedTakeNumber = takeNumbers[drugTakeNumberInt];
                        selectedTakeNumber = selectedTakeNumber.substring(selectedTakeNumber.indexOf('(') + 1, selectedTakeNumber.indexOf(')'));
                    }

                    if(null != scUserDoseModel.getDrugDose()) {
                        drugDose = scUserDoseModel.getDrugDose();
                    }
                    if(null != scUserDoseModel.getDrugDoseUnit()) {
                        unit = scUserDoseModel.getDrugDoseUnit();
                    }
                    
                    String firstClassString = "";
                    if (scUserDoseModel.getFirstClass() != null) {
                        firstClassString = scUserDoseModel.getFirstClass();
                    }
                    
                    String secondClassString = "";
                    if (scUserDoseModel.getSecondClass() != null) {
                        secondClassString = scUserDoseModel.getSecondClass();
                    }
                    
                    String thirdClassString = "";
                    if (scUserDoseModel.getThirdClass() != null) {
                        thirdClassString = scUserDoseModel.getThirdClass();
                    }
                    
                    // A missing class level leaves an empty segment but keeps its slash, so only a
                    // first class "A" shows "A//".
                    drugClass = firstClassString + "/" + secondClassString + "/" + thirdClassString;
                    // The suffix is added even when the unit is null, in which case the row shows
                    // just "/次".
                    unit = unit + "/次";
                    
                    // The last child is found by comparing with the list size, so it changes
                    // whenever the list is replaced.
                    if(childPosition == mList.size() - 1){
                        viewHolder.mImageView.setBackgroundResource(R.drawable.dosage_schedule_info_time_line_end_bg);
                        // The remark shows only when the content is non-null and non-empty; the
                        // label comes from the doseschedule_remark string.
                        if(null != medicalSchemeModel && null != medicalSchemeModel.getMedicalSchemeContent() && !TextUtils.isEmpty(medicalSchemeModel.getMedicalSchemeContent())){
                            mDesciption = mContext.getString(R.string.doseschedule_remark) + medicalSchemeModel.getMedicalSchemeContent();
                            viewHolder.descriptionTextView.setVisibility(View.VISIBLE);
                            viewHolder.descriptionTextView.setText(mDesciption);
                        } else {
                            viewHolder.descriptionTextView.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.mImageView.setBackgroundResource(R.drawable.dosage_schedule_info_time_line_middle_bg);
                        // The remark is hidden on every non-last row, so a recycled last-row view
                        // does not carry its remark over.
                        viewHolder.descriptionTextView .setVisibility(View.GONE);
                        
                    }
                    
                    viewHolder.nameTextView.setText(drugName);
                    viewHolder.businessNameTextView.setText(drugBusinessName);
                    viewHolder.takeTimeTextView.setText(selectedTakeNumber);
                    viewHolder.timesTextView.setText(drugDose);
                    viewHolder.unitTextView.setText(unit);
                    viewHolder.typeTextView.setText(drugClass);
                }
            }
        }
        
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The single group holds every entry; a null list gives no children.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // A constant placeholder object, since the group carries no data.
        return 1;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The group header is a fixed layout with no data bound to it.
        return convertView == null ? mInflater.inflate(R.layout.activity_mystaff_dosage_schedule_info_expandablelistview_parent_item_style, null) : convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are declared unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected; rows are display only.
        return false;
    }
    
    /**
     * Swaps only the entry list; the scheme, and with it the remark text, stays the one given to
     * the constructor.
     */
    public void refreshListView(List<SCMedicalSchemeDetailModel> list) {
        this.mList = list;
        notifyDataSetChanged();
    }
}
