package com.cyroza.fxbim;

/**
 * Menu ids for MenuInflater.inflate. They are not interchangeable with R$id fields of the same
 * name.
 */
public final class R$menu {
    public static final int context_contact_list = 2131361792;
    public static final int delete_contact = 2131361793;
    public static final int delete_message = 2131361794;
    public static final int main = 2131361795;
    public static final int remove_from_blacklist = 2131361801;
}
