/*
 * Checks the API client against the stub server. The category route returns top-level categories
 * with their subcategories and picture URLs that the stub itself serves as PNGs. An unknown or
 * missing route surfaces as an HTTP error code.
 */
package com.pelvalia.shoppingguide.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dtk.lib_net.params.RequestParamsUtil;
import com.pelvalia.shoppingguide.ApiTestBase;
import com.pelvalia.shoppingguide.page.index.category.bean.CategoryLevel1;
import com.pelvalia.shoppingguide.page.index.category.bean.CategoryLevel2;
import com.pelvalia.shoppingguide.page.index.category.bean.ResponseCategoryProNew;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import retrofit2.HttpException;

public class RetrofitClientTest extends ApiTestBase {

    private ResponseCategoryProNew call(String route) {
        Map<String, String> dataMap = new HashMap<>();
        // A null route leaves out the r parameter entirely, the case the error test expects to
        // fail with 400.
        if (route != null) {
            dataMap.put("r", route);
        }
        // The stub answers even though this address is passed, as the picture URL asserted below
        // starts with stubBaseUrl. blockingFirst waits for the response and rethrows a failed
        // call's HttpException.
        return RetrofitClient.getApiService("http://api.shopping.example/")
                .getCategoryList(RequestParamsUtil.buildParams(dataMap, RuntimeEnvironment.getApplication()))
                .blockingFirst();
    }

    @Test
    public void categoryListHasEachLevel1CategoryWithItsLevel2Ones() throws Exception {
        List<CategoryLevel1> level1 = call("list/cates").getData();
        List<String> names = new ArrayList<>();
        for (CategoryLevel1 category : level1) {
            names.add(category.getName() + ":" + category.getSubcategories().size());
        }
        // Each entry is written as name:subcategory count, so names, their order and the
        // subcategory sizes are checked in one comparison.
        assertEquals(Arrays.asList("女装:3", "美食:2", "数码:2"), names);
        CategoryLevel2 dress = level1.get(0).getSubcategories().get(0);
        assertEquals("连衣裙", dress.getName());
        // picture URLs point at the stub server, which answers them with a PNG
        assertEquals(stubBaseUrl + "img/cate_dress.png", dress.getImage());
        HttpURLConnection picture = (HttpURLConnection) new URL(dress.getImage()).openConnection();
        assertEquals("image/png", picture.getContentType());
        assertTrue(ImageIO.read(picture.getInputStream()).getWidth() > 0);
    }

    @Test
    public void unknownRouteAndMissingRouteAreErrors() {
        // A slot stays 0 when its call does not throw, so a call that unexpectedly succeeds shows
        // as 0 in the compared array text.
        int[] codes = new int[2];
        String[] routes = {"no/such/route", null};
        for (int i = 0; i < routes.length; i++) {
            try {
                call(routes[i]);
            } catch (HttpException e) {
                codes[i] = e.code();
            }
        }
        assertEquals("[404, 400]", Arrays.toString(codes));
    }
}
