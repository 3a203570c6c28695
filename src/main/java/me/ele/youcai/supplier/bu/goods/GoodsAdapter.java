/*
 * Backs a recycler list of Product rows and turns a row tap into an operation menu whose choices
 * depend on the product's status and showcase flag. A choice leads to a confirmation dialog, to
 * EditGoodsActivity, or straight to a GoodsBiz call that receives the adapter's current fragment.
 * addOrUpdate lets the host replace a row in place or add a new one at the top.
 */
package me.ele.youcai.supplier.bu.goods;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.MaterialDialog;

import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.common.view.MaterialDialogBuilder;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseRecyclerAdapter;
import me.ele.youcai.supplier.bu.goods.operate.EditGoodsActivity;
import me.ele.youcai.supplier.model.Product;

public class GoodsAdapter extends BaseRecyclerAdapter<Product> {
  /**
   * The dialog callbacks read this field when a choice fires, not when the dialog opens, so
   * setFragment also affects dialogs already showing.
   */
  private Fragment fragment;
  private Resources resources;
  private GoodsBiz goodsBiz;

  public GoodsAdapter(Context context, Fragment fragment) {
    super(context);
    this.goodsBiz = GoodsBiz.getInstance();
    this.fragment = fragment;
    this.resources = context.getResources();

    setOnItemClickListener(new OnItemClickListener<Product>() {
      @Override
      public void onItemClick(View view, int position, final Product product) {
        showOperationDialog(product);
      }
    });
  }

  @Override
  public GoodsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return createItemHolder(parent, viewType);
  }

  public void setFragment(Fragment fragment) {
    this.fragment = fragment;
  }

  public GoodsItemHolder createItemHolder(ViewGroup parent, int viewType) {
    return GoodsItemHolder.create(parent);
  }

  public void addOrUpdate(Product product) {
    // Matching relies on indexOf and so on Product's equals. A match at index 3 is replaced at 3;
    // no match inserts at 0 and shifts every row down one.
    int index = getItems().indexOf(product);
    if (index >= 0) {
      getItems().set(index, product);
    } else {
      getItems().add(0, product);
    }
    notifyDataSetChanged();
  }

  public void showOperationDialog(final Product product) {
    // Slot positions are fixed and the switch below depends on them: 0 changes supply state, 1
    // edits, and 2 toggles the showcase for status 1 or deletes otherwise. Status 1 with showcase
    // 1 gives stop, edit, cancel showcase.
    String[] menu = new String[3];

    if (product.getStatus() == 1) {
      menu[0] = resources.getString(R.string.stop_goods);

      if (product.getIsShowWindow() == 1) {
        menu[2] = resources.getString(R.string.cancel_showcase_merchandise);
      } else {
        menu[2] = resources.getString(R.string.set_product_showcase);
      }
    } else {
      menu[0] = resources.getString(R.string.supply);
      menu[2] = resources.getString(R.string.delete);
    }

    menu[1] = resources.getString(R.string.edit);

    new MaterialDialogBuilder(getContext())
            .setTitleRes(R.string.operate)
            .setItemsWithCallback(menu, new MaterialDialog.ListCallback() {
              @Override
              public void onSelection(MaterialDialog dialog, View view, int index, CharSequence text) {
                switch (index) {
                  case 0:
                    showStatusDialog(product);
                    break;
                  case 1: {
                    EditGoodsActivity.start(getContext(), product.getProductId());
                    break;
                  }
                  // Status is read again at selection time: status 1 toggles the showcase, and any
                  // other status asks to confirm deletion.
                  case 2:
                    if (product.getStatus() == 1) {
                      goodsBiz.updateStatus(fragment, product);
                    } else {
                      confirmDelete(fragment, product);
                    }
                    break;
                }
              }
            })
            .build()
            .show();
  }

  private void showStatusDialog(final Product product) {
    // Status 3 gets only a toast. Otherwise status 1 with showcase 1 shows the off-showcase tip,
    // status 1 alone the off-shelf tip, and any other status the on-shelf tip.
    if (product.getStatus() == 3) {
      ToastUtils.showShort(resources.getString(R.string.operation_off_the_shelf_tip, "010-12345678"));
    } else {
      int contentRes = product.getStatus() == 1
              ? (product.getIsShowWindow() == 1 ? R.string.off_the_window_shelf_tip : R.string.off_the_shelf_tip) : R.string.on_the_shelf_tip;
      new MaterialDialogBuilder(getContext())
              .setContentRes(contentRes)
              .setPositiveTextRes(R.string.confirm)
              .setNegativeTextRes(R.string.cancel)
              .setCallback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                  toggleSupply(fragment, product);
                }
              })
              .build()
              .show();
    }
  }

  /**
   * Status 1 is taken off supply and every other status is put on, matching the label chosen for
   * slot 0.
   */
  public void toggleSupply(Fragment fragment, Product product) {
    if (product.getStatus() == 1) {
      goodsBiz.stopGoods(fragment, product);
    } else {
      goodsBiz.supplyGoods(fragment, product);
    }
  }

  public void confirmDelete(final Fragment fragment, final Product product) {
    // Context and text come from the given fragment, not the adapter, with the product name
    // filling the format.
    new MaterialDialogBuilder(fragment.getContext())
            .setContent(String.format(fragment.getResources().getString(R.string.are_you_sure_delete), product.getProductName()))
            .setNegativeTextRes(R.string.cancel)
            .setPositiveTextRes(R.string.confirm)
            .setCallback(new MaterialDialog.ButtonCallback() {
              @Override
              public void onPositive(MaterialDialog dialog) {
                goodsBiz.deleteGoods(fragment, product);
              }
            })
            .build()
            .show();
  }

}
