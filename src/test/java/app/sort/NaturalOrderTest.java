package app.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NaturalOrderTest {

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Test
    public void ordersNaturallyOrReversedAndReversingSwitchesBetweenThem() {
        final List values = new ArrayList<>(Arrays.asList("b", "c", "a"));
        values.sort(NaturalOrder.INSTANCE);
        assertEquals(Arrays.asList("a", "b", "c"), values);
        values.sort(ReverseOrder.INSTANCE);
        assertEquals(Arrays.asList("c", "b", "a"), values);

        assertSame(ReverseOrder.INSTANCE, NaturalOrder.INSTANCE.reversed());
        assertSame(NaturalOrder.INSTANCE, ReverseOrder.INSTANCE.reversed());
    }
}
