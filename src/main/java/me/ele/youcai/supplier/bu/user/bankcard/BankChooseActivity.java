/*
 * Lets the user pick a bank from a list and returns it to the caller for result. initData sets up
 * the list adapter, and initListeners has the presenter load the banks into it through
 * onBankInfoList. Confirm returns the adapter's selection as an extra under EXTRA_BANK_DATA.
 */
package me.ele.youcai.supplier.bu.user.bankcard;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.List;

import javax.inject.Inject;

import me.ele.components.recyclerview.EMRecyclerView;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseLoadingActivity;
import me.ele.youcai.supplier.model.BankInfo;

public class BankChooseActivity extends BaseLoadingActivity implements BankCardPresenter.BankListCallback {
    /**
     * BankCardBindActivity reads the result with this same key.
     */
    public static final String EXTRA_BANK_DATA = "bank_data";

    @BindView(R.id.bank_choose_tv_recyclerView_data)
    protected EMRecyclerView bankChooseTvRecyclerView;

    @Inject
    BankCardPresenter presenter;

    private BankChooseAdapter adapter;

    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, BankChooseActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bank_choose_activity;
    }

    @Override
    public void initData() {
        setTitle(R.string.choose_bank);

        bankChooseTvRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BankChooseAdapter(this);
        bankChooseTvRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        // The activity is its own callback; onBankInfoList fills the adapter.
        presenter.loadBankInfoList(this, BankChooseActivity.this);
    }

    @Override
    public void onBankInfoList(List<BankInfo> banks) {
        // Each delivered list replaces the adapter's contents rather than being appended.
        adapter.replaceAll(banks);
    }

    @OnClick(R.id.bank_choose_btn_confirm)
    public void onBankChooseBtnConfirm() {
        BankInfo bankInfo = adapter.getSelectedItem();
        // With nothing selected the screen stays open and no result is set.
        if (bankInfo == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_BANK_DATA, bankInfo);
        setResult(RESULT_OK, intent);
        finish();
    }
}
