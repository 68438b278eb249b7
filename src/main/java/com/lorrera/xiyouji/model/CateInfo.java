/*
 * Category entry whose show_type selects how the category opens.
 */
package com.lorrera.xiyouji.model;

public class CateInfo {
	 public String id;
     public String name;
     public int show_type;  // show_type 如果为0，先展示子分类，如果为1，直接展示内容页 如果为2 弹窗选择 
     
     /**
      * Leaves id and name null and show_type 0.
      */
     public CateInfo(){
    	 
     }
     public CateInfo(String cid,String Cname,int show_type){
    	 this.id = cid;
    	 this.name = Cname;
    	 this.show_type = show_type;
     }
	
}
