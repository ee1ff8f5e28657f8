/*
 * Payload posted on the close-activity topic. BaseActivity.handleCloseEvent reads code to pick
 * which screens finish and target to spare the named one.
 */
package com.lorletia.zzm.common.base;

import java.io.Serializable;

public class CloseEvent implements Serializable{
    public int code;// 0关闭所有   1 关闭除自己的所有 2 关闭除自己跟首页的
    public String target;//当前activity名称

    public CloseEvent(int code,String target){
        this.code = code;
        this.target = target;
    }
    public CloseEvent(int code){
        this.code= code;
        this.target = "";
    }

    /**
     * Leaves target null, which matches no activity name, so code 1 finishes every screen.
     */
    public CloseEvent(){
    }

    public int getCode() {
        return code;
    }

    public String getTarget() {
        return target;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTarget(String target){
        this.target = target;
    }
}
