/*
 * List item carrying a name, id, avatar URL and the medicines to refill.
 */
package com.jalrerel.ui.screens.medicines;

import com.jalrerel.data.api.model.response.Medicine;
import com.jalrerel.ui.model.Item;

import java.util.List;

public class RefillItem implements Item {
    public String name;
    public String id;
    public String avatarUrl;
    public List<Medicine> medicinesToRefill;
    /**
     * Public and defaulting to 8; getItemType returns its current value.
     */
    public int type = 8;

    @Override
    public int getItemType() {
        return type;
    }
}
