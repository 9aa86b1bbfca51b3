// Stand-in for the permission library's action callback (outside code that cannot be had).
package com.yanzhenjie.permission;

public interface a_2<T> {
    void a(T data);
}
