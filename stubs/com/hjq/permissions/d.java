// Stand-in for the permission library's callback (outside code that cannot be had).
package com.hjq.permissions;

import java.util.List;

public interface d {
    void b(List granted, boolean all);
}
