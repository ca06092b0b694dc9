package ru.velrefen.mvc.controllers

/**
 * Links a tariff (by a part of its name) to the names under which its service appears in the
 * charge details, upper-cased and without quotes, so a tap on a charge can open its tariff.
 */
object TariffsMapper {

    /**
     * LinkedHashMap keeps the order of init, which is the order getMaps yields.
     */
    private val maps: MutableMap<String, List<String>> = LinkedHashMap()

    /**
     * Fills the table once; later calls keep it as it is.
     */
    fun init() {
        // Call init before getMaps, which returns an empty map until then. Repeated calls neither
        // add nor replace entries.
        if (maps.isNotEmpty()) return
        maps["Холодное водоснабжение"] = listOf("ХОЛОДНОЕ ВОДОСНАБЖЕНИЕ", "ХВС", "ХОЛОДНАЯ ВОДА", "ХВС ОДН")
        maps["Горячее водоснабжение"] = listOf("ГОРЯЧЕЕ ВОДОСНАБЖЕНИЕ", "ГВС", "ГОРЯЧАЯ ВОДА", "ГВС ОДН", "ПОДОГРЕВ ВОДЫ")
        maps["Водоотведение"] = listOf("ВОДООТВЕДЕНИЕ", "КАНАЛИЗАЦИЯ", "СТОКИ")
        maps["Отопление"] = listOf("ОТОПЛЕНИЕ", "ТЕПЛОСНАБЖЕНИЕ", "ТЕПЛОВАЯ ЭНЕРГИЯ")
        maps["Электроснабжение"] = listOf("ЭЛЕКТРОСНАБЖЕНИЕ", "ЭЛЕКТРОЭНЕРГИЯ", "ЭЛЕКТРОЭНЕРГИЯ ОДН")
        maps["Газоснабжение"] = listOf("ГАЗОСНАБЖЕНИЕ", "ГАЗ")
        maps["Обращение с ТКО"] = listOf("ОБРАЩЕНИЕ С ТКО", "ВЫВОЗ ТКО", "ТКО", "ВЫВОЗ МУСОРА")
        maps["Содержание"] = listOf("СОДЕРЖАНИЕ ЖИЛОГО ПОМЕЩЕНИЯ", "СОДЕРЖАНИЕ И РЕМОНТ", "СОДЕРЖАНИЕ ОБЩЕГО ИМУЩЕСТВА")
        maps["Капитальный ремонт"] = listOf("КАПИТАЛЬНЫЙ РЕМОНТ", "ВЗНОС НА КАПИТАЛЬНЫЙ РЕМОНТ")
    }

    /**
     * The same mutable map is returned under a read-only type, so it reflects whatever init has
     * filled.
     */
    fun getMaps(): Map<String, List<String>> = maps
}
