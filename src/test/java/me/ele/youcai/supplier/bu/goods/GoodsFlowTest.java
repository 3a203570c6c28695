package me.ele.youcai.supplier.bu.goods;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.ele.youcai.supplier.AppTestSupport;
import me.ele.youcai.supplier.R;
import me.ele.youcai.supplier.biz.home.MainActivity;
import stubs.server.SupplierServer;

@RunWith(RobolectricTestRunner.class)
public class GoodsFlowTest {
    private SupplierServer server;

    @Before
    public void setUp() {
        server = AppTestSupport.startServer();
        AppTestSupport.loginAs(server, "13800000001", "supplier123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void goodsListShowsProducts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.main_pager_vp);
        pager.setCurrentItem(1);
        AppTestSupport.idle();
        AppTestSupport.waitFor("goods", () -> AppTestSupport.visibleTexts(pager).size() > 3);
        System.out.println("TEXTS " + AppTestSupport.visibleTexts(main.getWindow().getDecorView()));
    }
}
