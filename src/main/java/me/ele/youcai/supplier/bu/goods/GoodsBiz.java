/*
 * Wraps the product API for the supplier's goods screens: paged listing and keyword search, shelf
 * and showcase changes, deletion, creation and editing, and detail and attribute loading. Each
 * method builds an HttpCallback, creates a ProductApi service through GateRestAdapter and sends
 * one request, then passes results to a listener interface declared at the end. Most requests use
 * the supplier id of the injected UserManager, so user must be set before those calls. Create and
 * edit calls first fetch a ticket through fetchToken and only then send the real request with it.
 */
package me.ele.youcai.supplier.bu.goods;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.ele.omniknight.ComponentProvider;
import me.ele.youcai.common.eventbus.EventBusHelper;
import me.ele.youcai.common.utils.ToastUtils;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.base.BaseApplication;
import me.ele.youcai.supplier.base.LoadingCallback;
import me.ele.youcai.supplier.biz.user.UserManager;
import me.ele.youcai.supplier.model.Attribute;
import me.ele.youcai.supplier.model.OperateGoodsResult;
import me.ele.youcai.supplier.model.Product;
import me.ele.youcai.supplier.model.ProductWithSkus;
import me.ele.youcai.supplier.utils.ResourceUtils;
import me.ele.youcai.supplier.utils.http.GateRestAdapter;
import me.ele.youcai.supplier.utils.http.HttpCallback;
import me.ele.youcai.supplier.utils.http.api.ProductApi;

import retrofit2.Response;

@Singleton
public class GoodsBiz {
  /**
   * Page n starts at offset (n - 1) * 10, so page 3 requests items 20 to 29.
   */
  public static final int PAGE_SIZE = 10;

  /**
   * Set by injection through GoodsBizComponent. getUserId returns 0 while it is unset.
   */
  @Inject UserManager user;

  @Inject
  public GoodsBiz(){}

  /**
   * Callers use this instead of the constructor so they get the instance that the application's
   * component provider keeps as a singleton.
   */
  public static GoodsBiz getInstance() {
    return ComponentProvider.forCurrentApplication().getSingleton(GoodsBiz.class);
  }


  public int getUserId(){
    return user == null ? 0 : user.getSupplierId();
  }

  /**
   * @param pageNo from 1 begin
   * @param auditStatus -1 for no filter
   * @param status -1 for no filter, used only when auditStatus is -1
   */
  public void loadGoodsPage(LoadingCallback loadingCallback, final int companyId, final int pageNo, final int auditStatus, final int status, final GoodsView goodsView) {
    // pageNo is 1-based: page 1 gives offset 0 and page 2 gives offset 10.
    int offset = (pageNo - 1) * PAGE_SIZE;

    // The callback is built with the application instance rather than an activity, and with no
    // loading message.
    HttpCallback<ProductApi.ProductSearchResult> callback = new HttpCallback<ProductApi.ProductSearchResult>(BaseApplication.getInstance()) {
      @Override
      public void onSuccess(ProductApi.ProductSearchResult result, Response response, int code, String message) {
        if (goodsView != null) {
          // Page 1 replaces the view's list through onResult, and any later page is appended
          // through onLoadMore.
          if (pageNo == 1) {
            goodsView.onResult(result.getData());
          } else {
            goodsView.onLoadMore(result.getData());
          }
        }
      }

      @Override
      public void onRequestDone() {
        // super.onRequestDone() is kept so the base callback's end-of-request handling runs before the
        // view is told.
        super.onRequestDone();
        if (goodsView != null) {
          goodsView.onFinish();
        }
      }
    };
    ProductApi productListService = GateRestAdapter.createService(ProductApi.class);
    // The filters are exclusive and checked in order. An audit status other than -1 wins and is
    // sent through searchByCategory. Next comes a status other than -1, and when both are -1 the
    // unfiltered search runs. For example, auditStatus 0 with status 1 filters by audit status
    // only.
    if (auditStatus != -1) {
      productListService.searchByCategory(PAGE_SIZE, offset, companyId, auditStatus, callback);
    } else if (status != -1) {
      productListService.searchByStatus(PAGE_SIZE, offset, companyId, status, callback);
    } else {
      productListService.searchProducts(PAGE_SIZE, offset, companyId, callback);
    }
  }

  /**
   * @param pageNo from 1 begin
   */
  public void searchGoods(Activity activity, final int companyId, final int pageNo, final String keyword, final GoodsView goodsView) {
    // Only page 1 gets a loading message; later pages pass an empty string.
    String loadingMsg = "";
    if (pageNo == 1) {
      loadingMsg = activity.getString(R.string.searching);
    }

    HttpCallback<ProductApi.ProductSearchResult> callback = new HttpCallback<ProductApi.ProductSearchResult>(activity, loadingMsg) {
      @Override
      public void onSuccess(ProductApi.ProductSearchResult result, Response response, int code, String message) {
        if (goodsView != null) {
          if (pageNo == 1) {
            goodsView.onResult(result.getData());
          } else {
            goodsView.onLoadMore(result.getData());
          }
        }
      }

      @Override
      public void onRequestDone() {
        super.onRequestDone();
        if (goodsView != null) {
          goodsView.onFinish();
        }
      }
    };
    // Same paging rule as loadGoodsPage: page 2 starts at offset 10.
    int offset = (pageNo - 1) * PAGE_SIZE;
    GateRestAdapter.createService(ProductApi.class).searchByKeyword(PAGE_SIZE, offset, companyId, keyword, callback);
  }

  /**
   * 上架或下架至橱窗
   */
  public void updateStatus(final Fragment fragment, final Product product) {
    ProductApi productShowCaseService = GateRestAdapter.createService(ProductApi.class);
    HttpCallback callback = new HttpCallback(fragment, fragment.getResources().getString(R.string.processing)) {
      @Override
      public void onFailure(Response response, int code, String msg) {
        int showWindow = product.getIsShowWindow();
        if (showWindow == 1) {
          ToastUtils.showShort(R.string.cancel_success);
        } else {
          ToastUtils.showShort(R.string.set_success);
        }
        product.setIsShowWindow(showWindow == 1 ? 0 : 1);
        EventBusHelper.post(new GoodsFragment.ProductEvent(product, false));
      }
    };
    // The request asks for the opposite of the current showcase flag: 1 becomes 0, and any other
    // value becomes 1.
    int isShowWindow = product.getIsShowWindow() == 1 ? 0 : 1;
    productShowCaseService.setShowWindow(user.getSupplierId(),
            ProductApi.ShelvesBody.create(product.getProductId(),
                    isShowWindow), callback);
  }

  /**
   * 上架商品
   */
  public void supplyGoods(final Fragment fragment, final Product product) {
    HttpCallback upDownListener = new HttpCallback<Void>(fragment, R.string.processing) {

      @Override
      public void onFailure(Response response, int httpStatus, String responseString) {
        ToastUtils.showShort(R.string.supply_success);
        product.setStatus(1);
        EventBusHelper.post(new GoodsFragment.ProductEvent(product, false));
      }

    };
    ProductApi productUpDown = GateRestAdapter.createService(ProductApi.class);
    // Status 1 is sent through onShelves. stopGoods uses the same call with 2.
    productUpDown.onShelves(user.getSupplierId(), ProductApi.ShelvesBody.createForStatus(product.getProductId(), 1), upDownListener);
  }

  /**
   * 下架商品
   */
  public void stopGoods(final Fragment fragment, final Product product){
    HttpCallback upDownListener = new HttpCallback<Void>(fragment, R.string.processing) {

      @Override
      public void onFailure(Response response, int httpStatus, String responseString) {
        ToastUtils.showShort(R.string.stop_goods_success);
        product.setStatus(2);
        EventBusHelper.post(new GoodsFragment.ProductEvent(product, false));
      }

    };
    ProductApi productUpDown = GateRestAdapter.createService(ProductApi.class);
    // Status 2 is sent through the same onShelves request that supplyGoods uses with 1.
    productUpDown.onShelves(user.getSupplierId(), ProductApi.ShelvesBody.createForStatus(product.getProductId(), 2), upDownListener);
  }

  /**
   * 删除商品
   */
  public void deleteGoods(final Fragment fragment, final Product product){
    HttpCallback callback = new HttpCallback<Void>(fragment, fragment.getResources().getString(R.string.processing)) {

      @Override
      public void onFailure(Response response, int httpStatus, String responseString) {

        ToastUtils.showShort(R.string.delete_success);
        product.setStatus(-1);
        EventBusHelper.post(new GoodsFragment.ProductEvent(product, true));
      }
    };

    // The body is built from the product id alone, and the supplier id is passed beside it.
    GateRestAdapter.createService(ProductApi.class).deleteProducts(user.getSupplierId(), new ProductApi.DeleteProductsBody(product.getProductId()), callback);
  }

  /**
   * 添加商品
   */
  public void addGoods(final Activity activity, final ProductApi.ProductDto product, final AddGoodsCallback addGoodsCallback) {
    // Two requests run in sequence: a ticket from fetchToken, then addProduct with that ticket.
    // onFinish fires if either request fails, and onResult fires once the add succeeds; onFinish
    // is not also called after onResult.
    fetchToken(activity, activity.getString(R.string.adding), new FetchTokenCallback() {
      @Override
      public void onResult(String token) {

          HttpCallback<OperateGoodsResult> addProductCallback = new HttpCallback<OperateGoodsResult>(activity, activity.getString(R.string.adding)) {
            @Override
            public void onSuccess(OperateGoodsResult result, Response response, int i, String s) {
              // The result is passed on even when illegal words were found. In that case the words
              // are toasted in place of the success message.
              if (result.hasIllegalWord()){
                List<String> illegalWords = result.getIllegalWords();
                showIllegalWords(illegalWords);
              }
              else{
                ToastUtils.showShort(R.string.add_success);
              }
              if (addGoodsCallback != null) {
                addGoodsCallback.onResult(result);
              }
            }

            @Override
            public void onRequestFailed() {
              if (addGoodsCallback != null) {
                addGoodsCallback.onFinish();
              }
            }
          };

          GateRestAdapter.createService(ProductApi.class).addProduct(token, product, addProductCallback);
      }

      @Override
      public void onFinish() {
        if (addGoodsCallback != null) {
          addGoodsCallback.onFinish();
        }
      }
    });
  }

  /**
   * 编辑商品
   */
  public void editGoods(final Activity activity, final ProductApi.UpdateProductBody body, final GoodsOperateCallback callback) {
    // Follows the addGoods sequence, but the ticket's onFinish is empty and the update has no
    // onRequestFailed override. The caller's callback is therefore reached only when both the
    // ticket and update requests succeed.
    fetchToken(activity, activity.getString(R.string.processing), new FetchTokenCallback() {
      @Override
      public void onResult(String token) {
        HttpCallback<OperateGoodsResult> updateProductCallback = new HttpCallback<OperateGoodsResult>(activity, activity.getString(R.string.processing)) {
          @Override
          public void onSuccess(OperateGoodsResult result, Response response, int i, String s) {
            if (result.hasIllegalWord()){
              List<String> illegalWords = result.getIllegalWords();
              showIllegalWords(illegalWords);
            }
            else {
              ToastUtils.showShort(R.string.edit_success);
            }
            if (callback != null) {
              callback.onResult(result);
            }
          }
        };

        GateRestAdapter.createService(ProductApi.class).updateProduct(token, body, updateProductCallback);

      }

      @Override
      public void onFinish() {
      }
    });
  }

  /**
   * Same two-step flow and callback rules as addGoods, but it sends the SKU wrapper through addSku
   * instead of a product.
   */
  public void addGoodsByInfo(final Activity activity, final ProductApi.AddSkuWrapper productWrapper, final AddGoodsCallback addGoodsCallback){
    fetchToken(activity, activity.getString(R.string.adding), new FetchTokenCallback() {
      @Override
      public void onResult(String token) {

        HttpCallback<OperateGoodsResult> addProductCallback = new HttpCallback<OperateGoodsResult>(activity, activity.getString(R.string.adding)) {
          @Override
          public void onSuccess(OperateGoodsResult result, Response response, int i, String s) {
            if (result.hasIllegalWord()){
              List<String> illegalWords = result.getIllegalWords();
              showIllegalWords(illegalWords);
            }
            else{
              ToastUtils.showShort(R.string.add_success);
            }
            if (addGoodsCallback != null) {
              addGoodsCallback.onResult(result);
            }
          }

          @Override
          public void onRequestFailed() {
            if (addGoodsCallback != null) {
              addGoodsCallback.onFinish();
            }
          }
        };

        GateRestAdapter.createService(ProductApi.class).addSku(token, productWrapper, addProductCallback);
      }

      @Override
      public void onFinish() {
        if (addGoodsCallback != null) {
          addGoodsCallback.onFinish();
        }
      }
    });
  }

  /**
   * Same flow as editGoods, sending the SKU wrapper through updateSku; the caller hears only of
   * success.
   */
  public void editGoodsInfo(final Activity activity, final ProductApi.UpdateSkuWrapper skuWrapper,
                            final GoodsOperateCallback callback) {
    fetchToken(activity, activity.getString(R.string.processing), new FetchTokenCallback() {
      @Override
      public void onResult(String token) {
        HttpCallback<OperateGoodsResult> updateProductCallback = new HttpCallback<OperateGoodsResult>(
                activity, activity.getString(R.string.processing)) {
          @Override
          public void onSuccess(OperateGoodsResult result, Response response, int i, String s) {
            if (result.hasIllegalWord()) {
              List<String> illegalWords = result.getIllegalWords();
              showIllegalWords(illegalWords);
            } else {
              ToastUtils.showShort(R.string.edit_success);
            }
            if (callback != null) {
              callback.onResult(result);
            }
          }
        };

        GateRestAdapter.createService(ProductApi.class).updateSku(token, skuWrapper, updateProductCallback);
      }

      @Override
      public void onFinish() {

      }
    });
  }

  /**
   * Asks for a ticket under the current supplier. Success hands the token string to onResult, and
   * a failed request calls onFinish, letting the create and edit methods chain their second
   * request or end early.
   */
  private void fetchToken(final Activity activity, String msg, final FetchTokenCallback callback) {
    HttpCallback<String> tokenCallback = new HttpCallback<String>(activity, msg) {
      @Override
      public void onSuccess(String token, Response response, int i, String s) {
        if (callback != null) {
          callback.onResult(token);
        }
      }

      @Override
      public void onRequestFailed() {
        if (callback != null) {
          callback.onFinish();
        }
      }
    };
    GateRestAdapter.createService(ProductApi.class).getTicket(user.getSupplierId(), tokenCallback);
  }

  private void showIllegalWords(List<String> illegalWords) {

    // The words are joined with the ideographic comma before filling the format, so ["a", "b"]
    // becomes "a、b".
    String message = ResourceUtils.getFormattedString(R.string.illegal_Word_tip, TextUtils.join("、", illegalWords));
    ToastUtils.showShort(message);
  }

  public void deleteGoodsItem(final Activity activity, long productId, long skuId, final GoodsOperateCallback callback){
    HttpCallback<Void> httpCallback = new HttpCallback<Void>(activity, activity.getString(R.string.processing)) {
      @Override
      public void onFailure(Response response, int i, String s) {
        ToastUtils.showShort(R.string.delete_success);
        if (callback != null) {
          callback.onResult(null);
        }
      }
    };

    // The product id is passed next to a body that carries the supplier id and the SKU id.
    GateRestAdapter.createService(ProductApi.class).deleteSku(productId, new ProductApi.DeleteSkuBody(user.getSupplierId(), skuId), httpCallback);
  }


  public void loadGoodsDetail(final Activity activity, long productId, final GoodsDetailCallback detailCallback) {
    // onResult gets the product with its SKUs on success, while onFinish fires only on failure, so
    // a caller ending a loading state must handle both.
    HttpCallback detailHttpCallback = new HttpCallback<ProductWithSkus>(activity, R.string.loading) {

      @Override
      public void onSuccess(ProductWithSkus productWithSkus, Response response, int status, String message) {
        if (detailCallback != null) {
          detailCallback.onResult(productWithSkus);
        }
      }

      @Override
      public void onRequestFailed() {
        if (detailCallback != null) {
          detailCallback.onFinish();
        }
      }
    };

    GateRestAdapter.createService(ProductApi.class).getProduct(productId, user.getSupplierId(), detailHttpCallback);
  }

  public void loadAttributes(Activity activity, long categoryId, final AttributesCallback callback) {
    HttpCallback<ProductApi.ProductAttributeResult> productAttributeHttpCallback = new HttpCallback<ProductApi.ProductAttributeResult>(activity, R.string.loading) {

      @Override
      public void onSuccess(ProductApi.ProductAttributeResult result, Response response, int status, String message) {
        if (callback != null) {
          // Attributes are split by class. Classes 1, 2, 3 and 1 give two entries in classOne and
          // one in classTwo; the class-3 entry is dropped. Both lists are new on each call and may
          // be empty.
          List<Attribute> classOne = new ArrayList<>();
          List<Attribute> classTwo = new ArrayList<>();
          for (Attribute attr : result.getAttributeDtos()) {
            if (attr.getAttrClass() == 2) {
              classTwo.add(attr);
            } else if (attr.getAttrClass() == 1) {
              classOne.add(attr);
            }
          }
          callback.onResult(classOne, classTwo);
        }
      }

      @Override
      public void onRequestFailed() {
        if (callback != null) {
          callback.onFinish();
        }
      }
    };

    GateRestAdapter.createService(ProductApi.class).getProductAttribute(user.getSupplierId(), categoryId, productAttributeHttpCallback);
  }

  /**
   * Used by fetchToken: onResult gets the ticket, and onFinish signals that the ticket request
   * failed.
   */
  public interface FetchTokenCallback {

    void onResult(String token);

    void onFinish();
  }

  /**
   * Filled by loadAttributes. Attributes of any other class never reach onResult, and onFinish is
   * called only when the request fails.
   */
  public interface AttributesCallback {

    /**
     * @param classOne attributes of class 1
     * @param classTwo attributes of class 2
     */
    void onResult(List<Attribute> classOne, List<Attribute> classTwo);

    void onFinish();
  }

  /**
   * Filled by loadGoodsDetail: onResult on success, onFinish only when the request fails.
   */
  public interface GoodsDetailCallback {

    void onResult(ProductWithSkus detail);

    void onFinish();
  }

  /**
   * Receives the results of editGoods and editGoodsInfo and is also used by deleteGoodsItem. It
   * has no finish hook.
   */
  public interface GoodsOperateCallback {
    void onResult(OperateGoodsResult result);
  }

  /**
   * onFinish stands for a failed ticket or add request and is not called after onResult.
   */
  public interface AddGoodsCallback {
    void onResult(OperateGoodsResult productResult);

    void onFinish();
  }

  /**
   * onResult gets page 1, onLoadMore gets later pages, and onFinish is called from onRequestDone
   * after each list or search request.
   */
  public interface GoodsView {
    void onResult(List<Product> products);

    void onLoadMore(List<Product> products);

    void onFinish();
  }
}
