/*
 * Supplies a shared processor that sends every request through the inherited connect but handles
 * no action ids, so processRespContent leaves each Response as it arrives.
 */
package com.lorrera.xiyouji.logic;

import cn.raltero.framework.net.AbstractRequestProcessor;
import cn.raltero.framework.net.Request;
import cn.raltero.framework.net.Response;

import com.lorrera.xiyouji.base.BaseProcessor;

import org.json.JSONObject;

public class BackUpProcessor extends BaseProcessor {
    private static AbstractRequestProcessor sSingleton;

    /**
     * Synchronized so that concurrent first calls share one instance.
     */
    public static synchronized AbstractRequestProcessor getInstance() {
        if (sSingleton == null) {
            sSingleton = new BackUpProcessor();
        }
        return sSingleton;
    }

    @Override
    protected void getProcessRunnable(Request request) {
        connect(request);
    }

    @Override
    protected void processRespContent(Request request, JSONObject data, Response response) {
        switch (request.getActionId()) {

        }
    }
}
