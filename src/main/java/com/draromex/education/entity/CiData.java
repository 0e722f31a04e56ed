package com.draromex.education.entity;

import java.io.Serializable;

// 词库分类
public class CiData implements Serializable {
    public String id;
    public String title;
    public String cover;
    public int price;
    // 标识：1 需要登录，2 需要购买，4 需要会员
    public int position;
}
