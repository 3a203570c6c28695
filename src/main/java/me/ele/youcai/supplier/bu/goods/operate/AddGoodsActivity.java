/*
 * Screen for creating a product: it hosts an OperateGoodsFragment that holds the form, and its
 * save button turns that form into a ProductApi.ProductDto request sent through GoodsBiz. On
 * success it opens EditGoodsActivity for the new product id, passing along the fragment's
 * attributes, and closes itself. The caller launches it with start() and receives a result under
 * the given request code.
 */
package me.ele.youcai.supplier.bu.goods.operate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import javax.inject.Inject;

import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.bu.goods.GoodsBiz;
import me.ele.youcai.supplier.model.OperateGoodsResult;
import me.ele.youcai.supplier.utils.http.api.ProductApi;

/**
 * 添加商品
 */
public class AddGoodsActivity extends BaseLoadingActivity {

    @Inject
    GoodsBiz goodsManager;

    @BindView(R.id.addGoods_btn_save)
    protected Button saveBtn;

    private OperateGoodsFragment fragment;

    public static void start(Fragment fragment, Bundle data, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), AddGoodsActivity.class);
        // Extras are optional; a null bundle starts the screen with an empty intent.
        if (data != null) {
            intent.putExtras(data);
        }
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_goods;
    }

    @Override
    public void initData() {
        setTitle(R.string.add_goods);

        // The fragment is kept in a field because onSaveClick reads the form and its attributes
        // from this same instance.
        fragment = OperateGoodsFragment.newFragment(OperateGoodsFragment.class, null, 0, null);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.addGoods_fl_container, fragment)
                .commit();
    }

    @OnClick(R.id.addGoods_btn_save)
    public void onSaveClick(View v) {
        // A null request means the form could not produce one, and the click then does nothing
        // here.
        final ProductApi.ProductDto request = fragment.buildSaveRequest();
        if (request != null) {
            // A null attribute list and an empty one lead to different messages; the empty case
            // formats its message with the fixed number string as the argument.
            if (fragment.getAttributes() == null) {
                ToastUtils.showShort(R.string.please_reselect_category);
            } else if (fragment.getAttributes().size() == 0) {
                ToastUtils.showShort(getString(R.string.have_no_sku_attribute, "000-00000000"));
            } else {
                // The button stays disabled while the request runs, so repeated taps cannot send
                // duplicates; onFinish turns it back on.
                saveBtn.setEnabled(false);
                goodsManager.addGoods(this, request, new GoodsBiz.AddGoodsCallback() {
                    @Override
                    public void onResult(OperateGoodsResult data) {
                        // The id returned by the server identifies the product that the edit
                        // screen opens.
                        EditGoodsActivity.start(getHostActivity(), data.getId(), fragment.getAttributes());
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        saveBtn.setEnabled(true);
                    }
                });
            }
        }
    }
}
