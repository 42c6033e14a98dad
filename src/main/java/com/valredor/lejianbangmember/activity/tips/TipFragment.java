/*
 * Shows the articles of one category, loaded lazily through the SDK once the view exists and the
 * fragment is visible. lazyLoad reads the category from the arguments, initData asks the SDK for
 * local and server data, and the success callback stores the list and posts SET_NEWSLIST to the
 * handler. The handler hides the loading image, gives the list to the adapter and wires item
 * clicks to open ArticleInfoActivity with the chosen article. onCreate has to run before loading,
 * since it sets mIsPrepared, binds the views and attaches the adapter that the handler later
 * refreshes.
 */
package com.valredor.lejianbangmember.activity.tips;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.lejianbangmember.R;
import com.valredor.lejianbangmember.activity.BaseActivity;
import com.valredor.lejianbangmember.activity.BaseFragment;
import com.valredor.lejianbangmember.activity.adapter.TipsArticleListViewAdapter;
import com.valredor.lejianbangmember.common.Constants;
import com.valredor.lejianbangmember.common.ErrorOperation;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class TipFragment extends BaseFragment {

    private static final String TAG = "TipFragment";
    /**
     * Set true in onCreate once the views exist; lazyLoad does nothing until this flag and
     * mIsVisible are both true.
     */
    private boolean mIsPrepared;
    private RelativeLayout notify_view;
    private TextView notify_view_text;
    /**
     * listview
     */
    ListView mListView;
    /* 文章适配器 */
    TipsArticleListViewAdapter mAdapter;
    /**
     * Replaced, not appended to, each time the SDK callback delivers a list.
     */
    ArrayList <SCArticleModel> scArticleModels = new ArrayList <>( );
    String cateId;
    String cateName;
    /**
     * Message code posted by the success callback once scArticleModels holds the new list.
     */
    public static final int SET_NEWSLIST = 0;
    ImageView detail_loading;
    Handler handler = new Handler ( ){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SET_NEWSLIST: {
                    detail_loading.setVisibility ( View.GONE );
                    // The fragment may have lost its activity by the time the message is handled;
                    // with no activity there is no context for the adapter or for starting the
                    // detail screen, so the message is dropped.
                    if (getActivity ( ) != null) {
                        if (mAdapter == null) {
                            mAdapter = new TipsArticleListViewAdapter ( null, getActivity ( ) );
                        }
                        // The adapter is given the same list instance the callback stored.
                        mAdapter.refreshListView ( scArticleModels );
                        // The listener is set again on every SET_NEWSLIST, replacing the one
                        // before; it reads the item through mAdapter at click time, so it follows
                        // whichever adapter is current.
                        mListView.setOnItemClickListener ( new AdapterView.OnItemClickListener ( ){
                            @Override
                            public void onItemClick(AdapterView <?> parent, View view, int position, long id) {
                                Bundle b = new Bundle ( );
                                // The clicked article is passed as a Serializable extra under
                                // BUNDLE_ARTICLEINF.
                                b.putSerializable ( Constants.BUNDLE_ARTICLEINF, (SCArticleModel) mAdapter.getItem ( position ) );
                                Intent intent = new Intent ( getActivity ( ), ArticleInfoActivity.class );
                                intent.putExtras ( b );
                                startActivity ( intent );
                                // Slides the detail screen in from the right while the list slides
                                // out to the left.
                                getActivity ( ).overridePendingTransition ( R.anim.slide_in_right, R.anim.slide_out_left );
                            }
                        } );
                    } else {
                        // Returning here also skips super.handleMessage.
                        return;
                    }
                }
                break;

                default:
                    break;
            }
            super.handleMessage ( msg );
        }
    };

    @Override
    protected View onCreate(BaseActivity baseActivity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate ( R.layout.fragment_tip, container, false );

        detail_loading = (ImageView) rootView.findViewById ( R.id.detail_loading );

        mListView = (ListView) rootView.findViewById ( R.id.article_lv );

        mIsPrepared = true;
        if (mAdapter == null) {
            mAdapter = new TipsArticleListViewAdapter ( null, getActivity ( ) );
        }
        // The adapter starts with null data; rows appear only once the handler calls
        // refreshListView.
        mListView.setAdapter ( mAdapter );
        return rootView;
    }

    private void initData() {
        SCArticleModel scArticleModel = new SCArticleModel ( );
        scArticleModel.setCateId ( cateId );
        // The type is always "0" on this screen; only the category id changes the query.
        scArticleModel.setType ( "0" );

        // The result comes back through the callback from getArticleList, not as a return value.
        SCSDKOpenAPI.getInstance ( getActivity ( ) ).getUserArticleData ( scArticleModel, getArticleList ( ), SCEnum.STYLE_GETDATA.LOCALANDSERVER );
    }

    /**
     * 获取数据Success
     */
    private SCResultInterface getArticleList() {
        return new SCResultInterface ( ){
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                if (result != null) {
                    // Only a result whose runtime class is exactly ArrayList is accepted; any
                    // other List type is ignored, and the element type cannot be checked at
                    // runtime.
                    if (result.getClass ( ).equals ( new ArrayList <SCArticleModel> ( ).getClass ( ) )) {
                        scArticleModels = (ArrayList <SCArticleModel>) result;
                        // The list is shown through the handler rather than straight from the
                        // callback.
                        handler.obtainMessage ( SET_NEWSLIST ).sendToTarget ( );
                    }
                }
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                System.out.println ( error );
                detail_loading.setVisibility ( View.GONE );
                if (getActivity ( ) != null) {
                    // The error text is looked up from the SDK error, with the activity as
                    // context.
                    Toast.makeText ( getActivity ( ), ErrorOperation.getErrorMessage ( error, getActivity ( ) ), Toast.LENGTH_SHORT ).show ( );
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView ( );
        // Nulled so the next onCreate builds a new adapter, unless the handler made one meanwhile,
        // and attaches it to the new ListView.
        mAdapter = null;

    }

    @Override
    public void onDestroy() {
        super.onDestroy ( );

    }


    @Override
    protected void lazyLoad() {
        // Loads only when the views exist and the page is visible; either flag false means no
        // request.
        if (!mIsPrepared || !mIsVisible) {
            return;
        }

        Bundle bundle = getArguments ( );
        // With no arguments the name is empty and cateId falls back to "42"; when arguments exist
        // but a key is absent, getString gives null for that value.
        cateName = bundle != null ? bundle.getString ( "text" ) : "";
        cateId = bundle != null ? bundle.getString ( "cateId" ) : "42";
        initData ( );
    }

    @Override
    public void onResume() {
        super.onResume ( );
        // Page timing here is paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart ( "MainActivity" ); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause ( );
        MobclickAgent.onPageEnd ( "MainActivity" );
    }


}
